package com.mirero.component.ui.TextImageView;

import android.support.annotation.DrawableRes;

/**
 * One image-and-text item shown by ImageTextView: an HTML title, a local image and the action
 * opened on a tap.
 */
public class ImageText {

    private String title;
    private int imageRes;
    private String imageUrl;
    private String action;

    /**
     * imageRes must be a drawable resource id; title is HTML text and action is kept as given.
     */
    public ImageText(String title, @DrawableRes int imageRes, String action) {
        this.title = title;
        this.imageRes = imageRes;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAction() {
        return action;
    }
}
