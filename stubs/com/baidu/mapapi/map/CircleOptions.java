// Stand-in for com.baidu.mapapi.map.CircleOptions (Baidu map SDK, not served by any registry):
// describes a Circle; BaiduMap.addOverlay returns a Circle for it.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class CircleOptions extends OverlayOptions {

    private LatLng mCenter;
    private int mRadius;
    private int mFillColor = 0xff000000;
    private Stroke mStroke = new Stroke(5, 0xff000000);

    public CircleOptions center(LatLng center) {
        mCenter = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        mRadius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        mFillColor = color;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        mStroke = stroke;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Circle(mCenter, mRadius, mFillColor, mStroke);
    }
}
