package com.mirero.component.db.entity;

import org.greenrobot.greendao.annotation.Entity;

import java.util.Date;

/**
 * An error of the app: its tag and stack trace.
 */
@Entity
public class ErrorLog extends TagLog {

    /**
     * id is null until the entity is inserted; TagLogDao then writes the row id back.
     */
    public ErrorLog(Long id, String tag, String content, Date addTime) {
        super(id, tag, content, addTime);
    }
}
