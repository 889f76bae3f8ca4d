// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (Baidu map SDK, not served by any registry):
// a marker icon, either a drawable resource id or a bitmap drawn from a view.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final int mResourceId;
    private final Bitmap mBitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        mResourceId = resourceId;
        mBitmap = bitmap;
    }

    /**
     * 0 for an icon made from a view.
     */
    public int getResourceId() {
        return mResourceId;
    }

    /**
     * null for an icon made from a resource.
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
