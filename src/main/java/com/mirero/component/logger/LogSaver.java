package com.mirero.component.logger;

import org.greenrobot.greendao.AbstractDao;

/**
 * Stores logs of one entity type in its table; registered on LogSaverManager.
 */
public abstract class LogSaver<T> {
    protected final AbstractDao<T, Long> dao;
    private final Class<T> type;

    protected LogSaver(AbstractDao<T, Long> dao, Class<T> type) {
        this.dao = dao;
        this.type = type;
    }

    public void save(T log) {
        dao.insert(log);
    }

    /**
     * Saves the log if it is of this saver's type.
     */
    boolean offer(Object log) {
        if (!type.isInstance(log)) {
            return false;
        }
        save(type.cast(log));
        return true;
    }
}
