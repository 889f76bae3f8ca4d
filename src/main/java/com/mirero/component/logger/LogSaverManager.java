package com.mirero.component.logger;

/**
 * Where the log savers are registered; each saver stores its own logs.
 */
public class LogSaverManager {
    private static LogSaverManager instance;

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public synchronized static LogSaverManager instance() {
        if (instance == null) {
            instance = new LogSaverManager();
        }
        return instance;
    }

    public void registerSaver(LogSaver<?> saver) {
    }
}
