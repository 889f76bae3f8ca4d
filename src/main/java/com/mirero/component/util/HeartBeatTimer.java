/*
 * Process-wide singleton that calls onHeartBeat on each registered listener every 120 seconds once
 * started. It also notifies them immediately on start and whenever a listener is added.
 */
package com.mirero.component.util;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeartBeatTimer {
    /**
     * The copy-on-write list lets the timer thread iterate while listeners are added or removed
     * from other threads.
     */
    List<HeartBeatListener> mListeners = new CopyOnWriteArrayList<HeartBeatListener>();
    private static HeartBeatTimer instance;

    public static synchronized HeartBeatTimer getInstance() {
        if (null == instance) {
            instance = new HeartBeatTimer();
        }

        return instance;
    }

    private TimerTask mTimerTask = null;
    private int left = 0;

    public void start() {
        if (left > 0) {
            return;
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                 dispatchUpdate();
                }
            };
            Timer timer = new Timer();
            // Delay 0 and period 120 * 1000 = 120000 ms. The task runs on the Timer's own
            // background thread, so listeners may be called off the UI thread, and the first start
            // dispatches twice: once here and once just below.
            timer.schedule(mTimerTask, 0, 120 * 1000);
        }

        dispatchUpdate();
    }

    private void dispatchUpdate() {
        for (HeartBeatListener listener : mListeners) {
            listener.onHeartBeat();
        }
    }

    public void addListener(HeartBeatListener listener) {
        mListeners.add(listener);
        // All registered listeners are notified, not only the new one.
        dispatchUpdate();
    }

    public void removeListener(HeartBeatListener listener) {
        mListeners.remove(listener);
    }

    public boolean hasFinished() {
        return left > 0;
    }

    public interface HeartBeatListener {
        public void onHeartBeat();
    }
}
