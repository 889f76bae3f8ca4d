// Stand-in for com.baidu.mapapi.map.CircleOptions (Baidu map SDK, not served by any registry):
// describes a Circle; BaiduMap.addOverlay returns a Circle for it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {

    /**
     * These setters store nothing, unlike the SDK.
     */
    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(int radius) {
        return this;
    }

    public CircleOptions fillColor(int color) {
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Circle();
    }
}
