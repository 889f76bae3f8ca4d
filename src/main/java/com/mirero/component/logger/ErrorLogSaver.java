/*
 * Binds the generic LogSaver to the ErrorLog table through its greenDAO DAO; each save inserts one
 * row.
 */
package com.mirero.component.logger;

import com.mirero.component.db.ErrorLogDao;
import com.mirero.component.db.entity.ErrorLog;

/**
 * Stores errors of the app.
 */
public class ErrorLogSaver extends LogSaver<ErrorLog> {

    public ErrorLogSaver(ErrorLogDao dao) {
        super(dao);
    }
}
