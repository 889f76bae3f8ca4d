/*
 * Receives a location with its address on success, or an integer status on failure.
 */
package com.mirero.component.listener;

import com.mirero.component.location.model.LocationWithAddress;

public interface LocationAddressListener {
    /**
     * 表示定位成功
     */
    public void onReceiveSuccess(LocationWithAddress location);

    /**
     * 表示定位失败
     */
    public void onReceiveFail(int status);
}
