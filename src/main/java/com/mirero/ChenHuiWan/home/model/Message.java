/*
 * Plain notification record with id, title, a date kept as text and a read flag, each with a
 * getter and setter.
 */
package com.mirero.ChenHuiWan.home.model;

/**
 * 消息通知
 */
public class Message {

    private String id;
    private String title;
    /** 毫秒时间戳 */
    private String date;
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
