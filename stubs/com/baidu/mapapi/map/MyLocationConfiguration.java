// Stand-in for com.baidu.mapapi.map.MyLocationConfiguration (Baidu map SDK, not served by any registry):
// how the user's own location is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    /**
     * Arguments are ignored here, unlike the SDK, which applies them.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
