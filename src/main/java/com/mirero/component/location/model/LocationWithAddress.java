package com.mirero.component.location.model;

/**
 * 带地址的定位结果
 */
public class LocationWithAddress extends WandaLocation {
}
