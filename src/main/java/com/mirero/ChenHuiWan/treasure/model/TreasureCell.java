/*
 * One needed item of a treasure map, as bound by fastjson. The keys icon and num map onto the icon
 * and number properties, while the id property keeps its Java name.
 */
package com.mirero.ChenHuiWan.treasure.model;

import com.alibaba.fastjson.annotation.JSONField;

public class TreasureCell {
    private String treasureCellId;
    private String treasureCellIcon;
    /**
     * Held as a String. TreasureAdapter compares it with "0" and prefixes it with X for display.
     */
    private String treasureCellNumber;


    @JSONField(name = "icon")
    public String getTreasureCellIcon() {
        return treasureCellIcon;
    }

    @JSONField(name = "icon")
    public void setTreasureCellIcon(String treasureCellIcon) {
        this.treasureCellIcon = treasureCellIcon;
    }

    @JSONField(name = "num")
    public String getTreasureCellNumber() {
        return treasureCellNumber;
    }

    @JSONField(name = "num")
    public void setTreasureCellNumber(String treasureCellNumber) {
        this.treasureCellNumber = treasureCellNumber;
    }

    public String getTreasureCellId() {
        return treasureCellId;
    }

    public void setTreasureCellId(String treasureCellId) {
        this.treasureCellId = treasureCellId;
    }


}
