/*
 * Wraps one ReceiveLocationListener. Setting it registers it with the WandaLocationManager
 * singleton, which starts location requests. onDestroy unregisters it, which stops location if it
 * was the last listener.
 */
package com.mirero.component.location;

import com.mirero.component.listener.ReceiveLocationListener;

/**
 * 页面使用的定位入口：设置监听后开始接收 WandaLocationManager 的定位结果。
 */
public class LocationHelper {

    private ReceiveLocationListener listener;

    public void setReceiverLocationListener(ReceiveLocationListener listener) {
        this.listener = listener;
        start();
    }

    public void start() {
        WandaLocationManager.getInstance().addListener(listener);
    }

    public void onDestroy() {
        WandaLocationManager.getInstance().removeListener(listener);
    }
}
