/*
 * Bundles a map Marker, an Overlay and the MapItem they show, so a caller can take all of them off
 * the Baidu map with one remove call.
 */
package com.mirero.ChenHuiWan.home.model;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.mirero.ChenHuiWan.treasure.model.MapItem;
import com.mirero.component.constants.Logs;

public class MarkInfo {
    private Marker marker;
    private Overlay overlay;
    private MapItem item;

    public MarkInfo(Marker marker, Overlay overlay, MapItem item){
        this.marker = marker;
        this.overlay = overlay;
        this.item = item;
    }

    /**
     * Each part is removed and then nulled, so a second call does nothing. The log line reads
     * item's type and id, so it runs while item is still set, before item is cleared at the end.
     */
    public void remove(){
        if(marker != null){
            marker.remove();
            Logs.defaults.d("移除--->type:" + item.getType() + " id:" + item.getId() + " position-->" + marker.getPosition());
            marker = null;
        }
        if(overlay != null){
            overlay.remove();
            overlay = null;
        }
        if(item != null){
            item = null;
        }
    }


    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public MapItem getItem() {
        return item;
    }

    public void setItem(MapItem item) {
        this.item = item;
    }
}
