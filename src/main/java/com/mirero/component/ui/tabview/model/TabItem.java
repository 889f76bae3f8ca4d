/*
 * Plain serializable model for one tab: a title, a default image URL, a selected image URL and a
 * selected flag that starts false, with nothing beyond getters and setters.
 */
package com.mirero.component.ui.tabview.model;

import java.io.Serializable;

/**
 * Every field is a String or a boolean, so the whole item goes through Java serialization with no
 * custom handling.
 */
public class TabItem implements Serializable{

    /**
     * 标题
     */
    private String title;
    /**
     * 图片默认地址
     */
    private String imageDefaultUrl;
    /**
     * 图片选中地址
     */
    private String imageSelectUrl;
    /**
     * 是否选中
     */
    private boolean select = false;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageDefaultUrl() {
        return imageDefaultUrl;
    }

    public void setImageDefaultUrl(String imageDefaultUrl) {
        this.imageDefaultUrl = imageDefaultUrl;
    }

    public String getImageSelectUrl() {
        return imageSelectUrl;
    }

    public void setImageSelectUrl(String imageSelectUrl) {
        this.imageSelectUrl = imageSelectUrl;
    }


    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
