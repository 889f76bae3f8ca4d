// Stand-in for com.baidu.mapapi.map.Overlay (Baidu map SDK, not served by any registry):
// something drawn on a BaiduMap, kept in its overlay list until removed.
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap mMap;

    /**
     * Takes the overlay out of its map; a second call does nothing.
     */
    public void remove() {
        if (mMap != null) {
            mMap.mOverlays.remove(this);
            mMap = null;
        }
    }
}
