/*
 * One item in the points shop: name, icon, price and two point amounts, all Strings with plain
 * getters and setters.
 */
package com.mirero.ChenHuiWan.integral.model;

/**
 * 积分商品
 */
public class IntegralGood {

    private String goodName;
    /**
     * Both point amounts are text, so comparing them, for example to show a discount, needs
     * parsing first.
     */
    private String needIntegral;
    private String originalIntegral;
    private String goodIcon;
    private String goodPrice;

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getNeedIntegral() {
        return needIntegral;
    }

    public void setNeedIntegral(String needIntegral) {
        this.needIntegral = needIntegral;
    }

    public String getOriginalIntegral() {
        return originalIntegral;
    }

    public void setOriginalIntegral(String originalIntegral) {
        this.originalIntegral = originalIntegral;
    }

    public String getGoodIcon() {
        return goodIcon;
    }

    public void setGoodIcon(String goodIcon) {
        this.goodIcon = goodIcon;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }
}
