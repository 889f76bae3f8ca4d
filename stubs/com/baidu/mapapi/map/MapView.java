// Stand-in for com.baidu.mapapi.map.MapView (Baidu map SDK, not served by any registry):
// a FrameLayout owning one BaiduMap. Like the SDK view it starts with its own children: the map
// surface (0), the Baidu logo (1), the zoom controls (2) and the scale bar (3); no map is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();
    private final ZoomControls mZoomControls;
    private final TextView mScale;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xf5, 0xf3, 0xf0));
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));

        mZoomControls = new ZoomControls(context);
        addView(mZoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));

        mScale = new TextView(context);
        // Fixed text here; the SDK scale bar follows the zoom.
        mScale.setText("50 m");
        addView(mScale, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Releases the map: its overlays are taken off.
     */
    public void onDestroy() {
        // Only clears overlays; the SDK also frees the map.
        mMap.mOverlays.clear();
    }

    public void showZoomControls(boolean show) {
        mZoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void showScaleControl(boolean show) {
        mScale.setVisibility(show ? VISIBLE : GONE);
    }
}
