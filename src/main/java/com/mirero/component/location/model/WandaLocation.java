/*
 * Serializable value of one fix: latitude and longitude as doubles plus the fix time.
 * WandaLocationManager copies them from android.location.Location.
 */
package com.mirero.component.location.model;

import java.io.Serializable;

/**
 * 一次定位结果
 */
public class WandaLocation implements Serializable {

    /**
     * Holds the value as Location.getLatitude gives it, in degrees.
     */
    private double latitude;
    private double longitude;
    /** 定位时间，毫秒 */
    private long time;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
