// Stand-in for com.baidu.mapapi.map.Stroke (Baidu map SDK, not served by any registry):
// the outline of a circle.
package com.baidu.mapapi.map;

public class Stroke {

    /**
     * Width and colour are ignored here, unlike the SDK.
     */
    public Stroke(int strokeWidth, int color) {
    }
}
