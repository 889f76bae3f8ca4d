/*
 * Serializable usage notes for a coupon: use time, deadline and conditions, all Strings with plain
 * getters and setters.
 */
package com.mirero.ChenHuiWan.shop.model;

import java.io.Serializable;

/**
 * 优惠券使用须知
 */
public class CouponNeedKnow implements Serializable {

    private String useTime;
    private String deadLine;
    private String useCondition;

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public String getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(String useCondition) {
        this.useCondition = useCondition;
    }
}
