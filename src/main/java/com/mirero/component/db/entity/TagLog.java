/*
 * Holds the four columns of a tagged log row, which are id, tag, content and time. TagLogDao reads
 * and writes them through plain getters and setters when it binds and loads rows.
 */
package com.mirero.component.db.entity;

import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * A tagged log line with its time: the shape that the runtime and error logs share.
 */
public abstract class TagLog {
    /**
     * Null before insert; TagLogDao.updateKeyAfterInsert fills in the row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String tag;
    private String content;
    private Date addTime;

    protected TagLog(Long id, String tag, String content, Date addTime) {
        this.id = id;
        this.tag = tag;
        this.content = content;
        this.addTime = addTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }
}
