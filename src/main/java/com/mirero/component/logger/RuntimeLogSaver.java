package com.mirero.component.logger;

import com.mirero.component.db.RuntimeLogDao;
import com.mirero.component.db.entity.RuntimeLog;

/**
 * Stores lines of the runtime log.
 */
public class RuntimeLogSaver extends LogSaver<RuntimeLog> {

    /**
     * Each save inserts one new row through the given DAO.
     */
    public RuntimeLogSaver(RuntimeLogDao dao) {
        super(dao);
    }
}
