/*
 * Serializable store record with a name and address, each with a getter and setter.
 */
package com.mirero.ChenHuiWan.shop.model;

import java.io.Serializable;

/**
 * 门店
 */
public class Shop implements Serializable {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
