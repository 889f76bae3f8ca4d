// Stand-in for com.baidu.mapapi.map.UiSettings (Baidu map SDK, not served by any registry):
// the map's gesture and control switches.
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean mCompassEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return mCompassEnabled;
    }
}
