/*
 * Lists share targets, each pairing an Android package name with its display name. The constructor
 * takes the package name first.
 */
package com.mirero.component.share;

/**
 * share app info
 *
 */
enum ShareApp {
    wechat("com.tencent.mm", "微信"),
    qq("com.tencent.mobileqq", "QQ"),
    weibo("com.sina.weibo", "新浪微博");

    public String appName;
    public String packageName;

    ShareApp(String packageName, String appName) {
        this.appName = appName;
        this.packageName = packageName;
    }

}
