/*
 * Pairs a resident map point with correction data. The wrapped MapItem is fixed at construction,
 * while the corrected location, a tan value and a fixed flag are filled in later through setters.
 */
package com.mirero.ChenHuiWan.home.model;

import com.mirero.ChenHuiWan.treasure.model.MapItem;
import com.mirero.component.location.model.WandaLocation;

import java.io.Serializable;

public class FixMark extends MapItem implements Serializable{
    /** 常驻点 MapItem*/
    private MapItem item;
    /** 矫正位置 */
    private WandaLocation location;
    /** tan值 */
    private float tanValue;
    /** 是否矫正过 */
    private boolean fixed;


    /**
     * Until the setters run, location is null, tanValue is 0 and fixed is false. The inherited
     * MapItem part comes from MapItem's no-argument constructor, not from item.
     */
    public FixMark(MapItem item){
        this.item=item;
    }

    public MapItem getItem() {
        return item;
    }

    public WandaLocation getLocation() {
        return location;
    }

    public void setLocation(WandaLocation location) {
        this.location = location;
    }

    public float getTanValue() {
        return tanValue;
    }

    public void setTanValue(float tanValue) {
        this.tanValue = tanValue;
    }

    public boolean isFixed(){
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
