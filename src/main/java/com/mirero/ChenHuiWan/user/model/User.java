/*
 * User record with a plain getter and setter for each field. It combines the server profile (name,
 * sex, signature, avatar, counts, visibility, sign-in state) with the local login fields below it.
 * hasContinuousSign is the only method that computes something: it tests whether signDay holds a
 * non-zero streak.
 */
package com.mirero.ChenHuiWan.user.model;

/**
 * 用户信息：登录接口、他人详情接口返回，并以 JSON 缓存在本地（"user"）
 */
public class User {

    private String id;
    /** 昵称 */
    private String name;
    /** 0 男，1 女 */
    private int sex;
    /** 个性签名 */
    private String sign;
    /** 头像 */
    private String head;
    /** 挖宝数 */
    private String boxName;
    /** 位置是否对他人可见，1 可见，0 不可见 */
    private int is_visible;
    /**
     * Points, key and message counts arrive as text, so they have to be parsed before any
     * arithmetic and are null when unset.
     */
    private String integral;
    private String keyNum;
    private String messageNum;
    /** 连续签到天数 */
    private String signDay;
    /** 今天是否已签到 */
    private boolean hasSign;

    /** 以下仅本地保存：登录账号、密码、是否自动登录 */
    private String userName;
    private String password;
    /**
     * A primitive, so it is false until set.
     */
    private boolean selfLogin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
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

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public int getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(int is_visible) {
        this.is_visible = is_visible;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(String keyNum) {
        this.keyNum = keyNum;
    }

    public String getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

    public String getSignDay() {
        return signDay;
    }

    public void setSignDay(String signDay) {
        this.signDay = signDay;
    }

    public boolean isHasSign() {
        return hasSign;
    }

    public void setHasSign(boolean hasSign) {
        this.hasSign = hasSign;
    }

    /**
     * 有连续签到天数（signDay 非空且不为 "0"）
     */
    public boolean hasContinuousSign() {
        // null gives false, "" gives false, "0" gives false and "3" gives true; any other
        // non-empty text, even a non-number, also gives true.
        return signDay != null && signDay.length() > 0 && !"0".equals(signDay);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isSelfLogin() {
        return selfLogin;
    }

    public void setSelfLogin(boolean selfLogin) {
        this.selfLogin = selfLogin;
    }
}
