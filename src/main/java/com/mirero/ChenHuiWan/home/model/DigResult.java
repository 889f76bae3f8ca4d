/*
 * Serializable result of one dig, holding a string id and an int type read as in the field
 * comments, with plain getters and setters only.
 */
package com.mirero.ChenHuiWan.home.model;

import java.io.Serializable;

/**
 * 挖宝结果
 */
public class DigResult implements Serializable {

    /** 宝箱或秘密的id */
    private String id;
    /** 0 空，1 宝箱，2 碎片，3 秘密 */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
