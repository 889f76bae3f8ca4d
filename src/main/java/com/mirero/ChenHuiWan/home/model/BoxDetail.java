/*
 * Holds one treasure-box record as four string fields. Annotations on the accessors map these
 * fields to snake_case JSON keys for fastjson. The class is Serializable, so a whole record can be
 * passed where Java serialization is used.
 */
package com.mirero.ChenHuiWan.home.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 宝箱详情
 */

public class BoxDetail implements Serializable{

    private String boxNum;

    private String keyNum;

    private String itemNum;

    private String itemName;

    /**
     * The getter and setter of each pair carry the same JSONField name, so fastjson writes and
     * reads box_num the same way; renaming only one side would break the round trip.
     */
    @JSONField(name = "box_num")
    public String getBoxNum() {
        return boxNum;
    }

    @JSONField(name = "box_num")
    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    @JSONField(name = "key_num")
    public String getKeyNum() {
        return keyNum;
    }

    @JSONField(name = "key_num")
    public void setKeyNum(String keyNum) {
        this.keyNum = keyNum;
    }

    @JSONField(name = "item_name")
    public String getItemName() {
        return itemName;
    }

    @JSONField(name = "item_name")
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @JSONField(name = "item_num")
    public String getItemNum() {
        return itemNum;
    }

    @JSONField(name = "item_num")
    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

}
