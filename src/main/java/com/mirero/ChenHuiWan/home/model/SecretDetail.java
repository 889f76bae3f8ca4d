/*
 * Data for one secret's detail view: its content, a hide flag and the name, id, avatar and
 * signature of a person, each with a getter and setter.
 */
package com.mirero.ChenHuiWan.home.model;

/**
 * 秘密详情
 */
public class SecretDetail {

    /** 0 显示埋藏者 */
    private int isHide;
    private String content;
    private String forMeName;
    private String sign;
    private String head;
    private String forMeId;

    /**
     * Only the value 0 has a meaning given here; callers decide how to treat any other value.
     */
    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getForMeName() {
        return forMeName;
    }

    public void setForMeName(String forMeName) {
        this.forMeName = forMeName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getForMeId() {
        return forMeId;
    }

    public void setForMeId(String forMeId) {
        this.forMeId = forMeId;
    }
}
