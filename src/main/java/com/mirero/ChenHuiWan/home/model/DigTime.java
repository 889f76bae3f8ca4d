/*
 * Holds a single int duration for a dig, with a getter and setter.
 */
package com.mirero.ChenHuiWan.home.model;

/**
 * 挖宝所需时间
 */
public class DigTime {

    /** 毫秒 */
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
