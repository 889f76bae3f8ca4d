// Stand-in for com.baidu.mapapi.map.InfoWindow (Baidu map SDK, not served by any registry):
// a view shown above a point of the map, yOffset pixels off it.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    private final View mView;

    public InfoWindow(View view, LatLng position, int yOffset) {
        // Position and yOffset are dropped.
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
