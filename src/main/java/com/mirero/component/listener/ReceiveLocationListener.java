/*
 * Receives a located position on success, or an integer status when locating fails.
 */
package com.mirero.component.listener;

import com.mirero.component.location.model.WandaLocation;

public interface ReceiveLocationListener {
    /**
     * 表示定位成功
     */
    public void onReceiveSuccess(WandaLocation location);

    /**
     * 表示定位失败
     */
    public void onReceiveFail(int status);
}
