package com.mirero.component.util;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shared 60-second countdown after an SMS code is sent; listeners get the seconds left on every
 * tick, on the timer thread.
 */
public class SendSmsTimer {
    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Created once under the class lock, so every caller shares one countdown.
     */
    private static SendSmsTimer instance;

    private List<UpdateListener> mListeners = new CopyOnWriteArrayList<UpdateListener>();
    private Timer mTimer;
    private int left = 0;

    public static synchronized SendSmsTimer getInstance() {
        if (null == instance) {
            instance = new SendSmsTimer();
        }
        return instance;
    }

    /**
     * Starts the countdown; does nothing while one is running.
     */
    public synchronized void start() {
        // A second start before the countdown reaches 0 neither restarts nor resets it.
        if (left > 0) {
            return;
        }
        left = COUNT_DOWN_SECONDS;
        // Listeners see 60 at once; the first tick comes a second later with 59, the last with 0.
        dispatchUpdate();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 1000, 1000);
    }

    /**
     * Runs on the Timer thread and shares the lock with start. Cancelling at 0 lets start begin
     * again.
     */
    private synchronized void tick() {
        left--;
        if (left <= 0) {
            left = 0;
            mTimer.cancel();
            mTimer = null;
        }
        dispatchUpdate();
    }

    private void dispatchUpdate() {
        for (UpdateListener listener : mListeners) {
            listener.onUpdate(left);
        }
    }

    /**
     * The new listener gets the current seconds left at once.
     */
    public void addListener(UpdateListener listener) {
        mListeners.add(listener);
        listener.onUpdate(left);
    }

    public void removeListener(UpdateListener listener) {
        mListeners.remove(listener);
    }

    public interface UpdateListener {
        void onUpdate(int left);
    }
}
