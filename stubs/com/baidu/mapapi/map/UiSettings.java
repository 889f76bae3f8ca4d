// Stand-in for com.baidu.mapapi.map.UiSettings (Baidu map SDK, not served by any registry):
// the map's gesture and control switches.
package com.baidu.mapapi.map;

public class UiSettings {

    UiSettings() {
    }

    /**
     * Does nothing here; the SDK shows or hides the compass.
     */
    public void setCompassEnabled(boolean enabled) {
    }
}
