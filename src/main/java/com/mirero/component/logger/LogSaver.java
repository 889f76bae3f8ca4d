package com.mirero.component.logger;

import org.greenrobot.greendao.AbstractDao;

/**
 * Stores logs of one entity type in its table; registered on LogSaverManager.
 */
public abstract class LogSaver<T> {
    protected final AbstractDao<T, Long> dao;

    protected LogSaver(AbstractDao<T, Long> dao) {
        this.dao = dao;
    }

    public void save(T log) {
        // insert always adds a row; it does not replace an entity whose key already exists.
        dao.insert(log);
    }
}
