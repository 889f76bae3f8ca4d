/*
 * Plain holder for update information: an int version number and a download address, each with a
 * getter and setter and no other logic.
 */
package com.mirero.ChenHuiWan.common.model;

/**
 * 版本更新信息
 */
public class AppUpdate {

    /** 最新版本号，与 versionCode 比较 */
    private int version;
    /** 安装包下载地址 */
    private String downloadUrl;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
