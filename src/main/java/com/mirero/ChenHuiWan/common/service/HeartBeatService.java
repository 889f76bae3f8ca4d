package com.mirero.ChenHuiWan.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.common.helper.InitHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.util.HeartBeatTimer;

/**
 * Keeps a heartbeat going while the service runs, by hooking a listener onto the shared
 * HeartBeatTimer instance until the service is destroyed.
 */
public class HeartBeatService extends Service {
    private HeartBeatTimer timer;
    private HeartBeatTimer.HeartBeatListener listener;

    static {
        InitHelper.initLog();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = HeartBeatTimer.getInstance();
        // Added once, before the timer thread starts, so each tick sends one request however
        // often the service is started; onDestroy takes it off again.
        timer.addListener(listener = new HeartBeatTimer.HeartBeatListener() {
            @Override
            public void onHeartBeat() {
                heartBeat();
            }
        });
        timer.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // After the process is killed, the system restarts the service and delivers the last
        // intent again.
        return Service.START_REDELIVER_INTENT;
    }

    private void heartBeat() {
        CommonManager.heartbeat(new HttpCallBack().showErrorMsg(false));
    }

    @Override
    public void onDestroy() {
        timer.removeListener(listener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw null;
    }
}
