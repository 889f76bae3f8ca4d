package com.mirero.component.location.model;

/**
 * 带地址的定位结果
 */
public class LocationWithAddress extends WandaLocation {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
