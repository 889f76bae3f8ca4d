package com.mirero.component.share;

/**
 * What is shared: title, text and page URL (the share sheet takes no image).
 */
public class ShareModel {
    /**
     * Also used as the subject and as the chooser's title.
     */
    private String title;
    private String info;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Accepted but dropped; only text goes to the share sheet.
     */
    public void setImg(String img) {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
