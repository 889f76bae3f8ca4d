/*
 * Data shown on the "mine" page: avatar, nickname and several counts, all held as Strings with
 * plain getters and setters.
 */
package com.mirero.ChenHuiWan.home.model;

/**
 * "我的"页面展示信息
 */
public class MineInfo {

    private String icon;
    /**
     * Counts such as points, keys and maps are kept as text, so they have to be parsed before any
     * arithmetic, and they are null when unset.
     */
    private String integral;
    private String nickName;
    private String treasureHuntIntegral;
    private String keyNum;
    private String mapNum;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTreasureHuntIntegral() {
        return treasureHuntIntegral;
    }

    public void setTreasureHuntIntegral(String treasureHuntIntegral) {
        this.treasureHuntIntegral = treasureHuntIntegral;
    }

    public String getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(String keyNum) {
        this.keyNum = keyNum;
    }

    public String getMapNum() {
        return mapNum;
    }

    public void setMapNum(String mapNum) {
        this.mapNum = mapNum;
    }
}
