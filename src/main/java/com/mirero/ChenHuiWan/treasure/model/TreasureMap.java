/*
 * Model of one treasure map entry as bound by fastjson. JSONField names on the accessors map the
 * short keys id, icon, name, desc, need and can onto the longer property names. TreasureAdapter
 * reads the icon, name, desc, the need list and the can flag to render a row. The status property
 * has no annotation, so it binds under its own Java name.
 */
package com.mirero.ChenHuiWan.treasure.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TreasureMap {

    private String treasureId;
    private String treasureIcon;
    private String treasureName;
    private String treasureDesc;
    /**
     * Filled from the key need. It may be null, which TreasureAdapter renders as an empty cell
     * strip.
     */
    private List<TreasureCell> treasureCells;
    /**
     * Filled from the key can. Being a primitive, it is false when the key is absent, which
     * disables the row's use control.
     */
    private boolean treasureCan;
    private String treasureStatus;

    @JSONField(name = "icon")
    public String getTreasureIcon() {
        return treasureIcon;
    }

    @JSONField(name = "icon")
    public void setTreasureIcon(String treasureIcon) {
        this.treasureIcon = treasureIcon;
    }

    @JSONField(name = "name")
    public String getTreasureName() {
        return treasureName;
    }

    @JSONField(name = "name")
    public void setTreasureName(String treasureName) {
        this.treasureName = treasureName;
    }

    @JSONField(name = "desc")
    public String getTreasureDesc() {
        return treasureDesc;
    }

    @JSONField(name = "desc")
    public void setTreasureDesc(String treasureDesc) {
        this.treasureDesc = treasureDesc;
    }

    @JSONField(name = "id")
    public String getTreasureId() {
        return treasureId;
    }

    @JSONField(name = "id")
    public void setTreasureId(String treasureId) {
        this.treasureId = treasureId;
    }

    @JSONField(name = "need")
    public List<TreasureCell> getTreasureCells() {
        return treasureCells;
    }

    @JSONField(name = "need")
    public void setTreasureCells(List<TreasureCell> treasureCells) {
        this.treasureCells = treasureCells;
    }

    @JSONField(name = "can")
    public boolean isTreasureCan() {
        return treasureCan;
    }

    @JSONField(name = "can")
    public void setTreasureCan(boolean treasureCan) {
        this.treasureCan = treasureCan;
    }

    public String getTreasureStatus() {
        return treasureStatus;
    }

    public void setTreasureStatus(String treasureStatus) {
        this.treasureStatus = treasureStatus;
    }
}
