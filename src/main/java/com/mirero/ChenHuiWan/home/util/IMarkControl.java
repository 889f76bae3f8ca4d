/*
 * Defines the calls a map marker manager must support: adding, updating and removing map items,
 * resolving a Marker back to its MapItem, taking location updates and holding a CanDigListener.
 */
package com.mirero.ChenHuiWan.home.util;

import com.baidu.mapapi.map.Marker;
import com.mirero.ChenHuiWan.home.model.FixMark;
import com.mirero.ChenHuiWan.treasure.model.MapItem;
import com.mirero.component.location.model.WandaLocation;

public interface IMarkControl {
    void setCanDigListener(CanDigListener listener);
    void noticeLocationChanged(WandaLocation location);
    MapItem getMapItem(Marker marker);
    void add(FixMark fixMark);
    void update(MapItem item);
    void remove(MapItem item);
    interface CanDigListener{
        void canDig(boolean isCan);
    }
}
