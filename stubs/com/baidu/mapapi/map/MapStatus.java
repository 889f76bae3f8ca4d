// Stand-in for com.baidu.mapapi.map.MapStatus (Baidu map SDK, not served by any registry):
// where the map looks: its centre point and zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
