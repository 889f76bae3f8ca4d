/*
 * Carries the app's default configuration as fastjson binds it: contact details, site, news and
 * shop links, sign-in rules text, a version and share content. Snake-case JSON keys are mapped
 * through @JSONField on each getter and setter pair, and the remaining fields bind by property
 * name. getUrl is the only accessor that changes a value, adding an http scheme to a share URL
 * that has none. Instances are Serializable, so they can travel in intents or bundles.
 */
package com.mirero.ChenHuiWan.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WandaDefaultInfo implements Serializable {

    /**
     * The field names desc, image, title and url do not match their JSON keys, which are
     * share_descr, share_image, share_title and share_url.
     */
    private String desc;
    private String image;
    private String shopUrl;
    private String title;
    private String url;
    private String newsUrl;
    private String qq;
    /**
     * SignInActivity shows this value, from the JSON key sign_content, as its rules text.
     */
    private String signContent;
    private String version;
    private String webSite;
    private String weChatQrcode;
    private String weChat;
    private String phone;
    private String signIconId;


    @JSONField(name = "we_chat")
    public String getWeChat() {
        return weChat;
    }

    @JSONField(name = "we_chat")
    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    @JSONField(name = "web_site")
    public String getWebSite() {
        return webSite;
    }

    @JSONField(name = "web_site")
    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JSONField(name = "we_chat_qrcode")
    public String getWeChatQrcode() {
        return weChatQrcode;
    }

    @JSONField(name = "we_chat_qrcode")
    public void setWeChatQrcode(String weChatQrcode) {
        this.weChatQrcode = weChatQrcode;
    }

    @JSONField(name = "news_url")
    public String getNewsUrl() {
        return newsUrl;
    }

    @JSONField(name = "news_url")
    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    @JSONField(name = "shop_url")
    public String getShopUrl() {
        return shopUrl;
    }

    @JSONField(name = "shop_url")
    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    @JSONField(name = "sign_content")
    public String getSignContent() {
        return signContent;
    }

    @JSONField(name = "sign_content")
    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    @JSONField(name = "sign_icon_id")
    public String getSignIconId() {
        return signIconId;
    }

    @JSONField(name = "sign_icon_id")
    public void setSignIconId(String signIconId) {
        this.signIconId = signIconId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Only share_title fills this field; a plain JSON key named title is not bound to it.
     */
    @JSONField(name = "share_title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "share_title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JSONField(name = "share_descr")
    public String getDesc() {
        return desc;
    }

    @JSONField(name = "share_descr")
    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JSONField(name = "share_image")
    public String getImage() {
        return image;
    }

    @JSONField(name = "share_image")
    public void setImage(String image) {
        this.image = image;
    }

    @JSONField(name = "share_url")
    public String getUrl() {
        return url == null || url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
    }

    @JSONField(name = "share_url")
    public void setUrl(String url) {
        this.url = url;
    }
}
