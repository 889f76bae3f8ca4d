/*
 * Serializable holder for three lists of MapItem, kept under add, update and del. Each getter
 * returns the list as set, so an unset list is null.
 */
package com.mirero.ChenHuiWan.treasure.model;

import java.io.Serializable;
import java.util.List;

public class MapUpdate implements Serializable {

    private List<MapItem> add;
    private List<MapItem> update;
    private List<MapItem> del;

    public List<MapItem> getAdd() {
        return add;
    }

    public void setAdd(List<MapItem> add) {
        this.add = add;
    }

    public List<MapItem> getUpdate() {
        return update;
    }

    public void setUpdate(List<MapItem> update) {
        this.update = update;
    }

    public List<MapItem> getDel() {
        return del;
    }

    public void setDel(List<MapItem> del) {
        this.del = del;
    }
}
