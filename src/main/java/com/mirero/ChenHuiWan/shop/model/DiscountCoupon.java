/*
 * Serializable coupon record for display: name, description, HTML money and usage text, a validity
 * date, an icon, a QR code string, the stores where it can be used and its usage notes. Shop and
 * CouponNeedKnow are also Serializable, so the whole object graph can be serialised together.
 */
package com.mirero.ChenHuiWan.shop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券
 */
public class DiscountCoupon implements Serializable {

    private String name;
    private String desc;
    /** HTML */
    private String money;
    /** HTML */
    private String usePerson;
    private String limitDate;
    private String icon;
    /**
     * The field name starts with capitals, which is why both accessors below fix the JSON key with
     * JSONField.
     */
    private String QRCode;
    /** 可用门店 */
    private List<Shop> stores;
    /** 使用须知 */
    private CouponNeedKnow explain;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUsePerson() {
        return usePerson;
    }

    public void setUsePerson(String usePerson) {
        this.usePerson = usePerson;
    }

    public String getLimitDate() {
        return limitDate;
    }

    public void setLimitDate(String limitDate) {
        this.limitDate = limitDate;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Fixes the JSON key as exactly "QRCode" instead of relying on the name fastjson would derive
     * from the getter.
     */
    @JSONField(name = "QRCode")
    public String getQRCode() {
        return QRCode;
    }

    /**
     * Must match the getter's key so that the same JSON field is read and written.
     */
    @JSONField(name = "QRCode")
    public void setQRCode(String QRCode) {
        this.QRCode = QRCode;
    }

    /**
     * Returns the list held in the field as it is, so it is null when no stores were set.
     */
    public List<Shop> getStores() {
        return stores;
    }

    public void setStores(List<Shop> stores) {
        this.stores = stores;
    }

    public CouponNeedKnow getExplain() {
        return explain;
    }

    public void setExplain(CouponNeedKnow explain) {
        this.explain = explain;
    }
}
