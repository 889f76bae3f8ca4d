/*
 * Keeps a clock seeded from a server time string and advanced locally. The first getInstance call
 * builds the singleton, parses the string, and starts a Timer that adds 1000 ms to the stored
 * milliseconds every second. setServiceTime can re-seed that value later. The getters build a Date
 * from the current value and format it.
 */
package com.mirero.component.sys;

import com.mirero.component.util.DateUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 系统时间对应类.用以获取系统时间。
 *
 */
public class SystemTimeHelper {

    //唯一时间对应
    private static SystemTimeHelper sysTime;

    private TimeTask task;

    /**
     * The value stays -1 only until the constructor seeds it.
     */
    private long time = -1;

    /**
     * 获取系统时间对应工具类，单例只在第一次调用时按传入时间创建
     *
     * @param dateTime 服务器时间字符串
     * @return 时间工具对象
     */
    public static SystemTimeHelper getInstance(String dateTime) {
        // Only the first call's dateTime is used. Later calls return the same object and ignore
        // their argument.
        if (sysTime == null) {
            sysTime = new SystemTimeHelper(dateTime);
        }

        return sysTime;
    }

    private SystemTimeHelper(String dateTime) {
        setServiceTime(dateTime);
        task = new TimeTask();
        task.start();
    }

    public void setServiceTime(String dateTime) {
        Date d = DateUtil.parse(dateTime);
        // When parsing yields null, the device's current time is used instead.
        if (d == null) {
            d = new Date();
        }

        time = d.getTime();
    }

    /**
     * 获取系统当前时间对象
     *
     * @return
     */
    public Date getDate() {
        return new Date(time);
    }

    /**
     * 获取日期格式的时间
     *
     * @return
     */
    public String getDay() {
        return DateUtil.format(new Date(time), DateUtil.DATE_DATE_FORMAT);
    }

    /**
     * 获取精确到秒的时间
     *
     * @return
     */
    public String getTime() {
        return DateUtil.format(new Date(time), DateUtil.DATE_TIME_FORMAT_SECOND);
    }

    private class TimeTask {

        Timer timer = new Timer();

        // 每秒将时间推进一秒
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // This runs on the Timer's own thread, not the caller's.
                time += 1000;
            }
        };

        public TimeTask() {
        }

        public void start() {
            // With a delay of 0, the first tick runs at once. A seed of 12:00:00 therefore reads
            // 12:00:01 almost immediately.
            timer.schedule(task, 0, 1000);
        }

        public void release() {
            task.cancel();
            timer.cancel();
        }
    }


}
