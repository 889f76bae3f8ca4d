package com.mirero.component.db.entity;

import org.greenrobot.greendao.annotation.Entity;

import java.util.Date;

/**
 * A line of the app's runtime log.
 */
@Entity
public class RuntimeLog extends TagLog {

    /**
     * id is null until the entity is inserted; TagLogDao then writes the row id back.
     */
    public RuntimeLog(Long id, String tag, String content, Date addTime) {
        super(id, tag, content, addTime);
    }
}
