/*
 * Serializable point on the map, holding an id, a type and sub-type, coordinates, and fields that
 * only some types use (store name, player sex and avatar), with plain getters and setters.
 */
package com.mirero.ChenHuiWan.treasure.model;

import java.io.Serializable;

/**
 * 地图上的一个点（玩家、商家、宝箱、秘密、弹幕、挖宝点）
 */
public class MapItem implements Serializable {

    private String id;
    /** MarkType: 1 玩家，2 商家，3 宝箱，4 秘密，5 弹幕，6 挖宝点 */
    private int type;
    /** MarkShopType: 商家类型 1..8 */
    private int sub_type;
    /**
     * Primitive doubles, so they read 0.0 until set rather than null; callers cannot tell an unset
     * position from 0,0.
     */
    private double latitude;
    private double longitude;
    /** 商家名称 */
    private String name;
    /** 玩家性别，0 男 */
    private int sex;
    /** 玩家头像 */
    private String head;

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

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }
}
