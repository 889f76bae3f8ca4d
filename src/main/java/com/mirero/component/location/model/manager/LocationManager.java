/*
 * Keeps the location state in one static int shared by all code. WandaLocationManager writes it
 * and the debug screen reads it, with no synchronization.
 */
package com.mirero.component.location.model.manager;

/**
 * 定位状态
 */
public class LocationManager {

    /** 未定位（未启动或已停止） */
    public static final int STATUS_STOPPED = -1;
    /** 定位中，尚无结果 */
    public static final int STATUS_LOCATING = 0;
    /** 已定位 */
    public static final int STATUS_SUCCESS = 1;
    /** 没有定位权限 */
    public static final int STATUS_NO_PERMISSION = 2;

    /**
     * Stays at stopped until startService first runs.
     */
    public static int STATUS = STATUS_STOPPED;
}
