package com.mirero.component.logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the registered log savers and hands each log to the saver of its type.
 */
public class LogSaverManager {
    private static LogSaverManager instance;

    private final List<LogSaver<?>> savers = new CopyOnWriteArrayList<>();

    public synchronized static LogSaverManager instance() {
        if (instance == null) {
            instance = new LogSaverManager();
        }
        return instance;
    }

    public void registerSaver(LogSaver<?> saver) {
        savers.add(saver);
    }

    /**
     * Saves a NetWorkLog, RuntimeLog or ErrorLog through the saver registered for it.
     */
    public void save(Object log) {
        for (LogSaver<?> saver : savers) {
            if (saver.offer(log)) {
                return;
            }
        }
    }
}
