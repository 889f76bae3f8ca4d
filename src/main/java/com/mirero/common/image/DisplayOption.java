package com.mirero.common.image;

/**
 * Options for one image display (cache use, placeholder drawables); the image loader reads none
 * of them, so none are kept.
 */
public class DisplayOption {

    public static DisplayOption builder() {
        return new DisplayOption();
    }

    /**
     * Every setter ignores its argument and returns this, so a chain of calls changes nothing.
     */
    public DisplayOption setCacheOnDisk(boolean cacheOnDisk) {
        return this;
    }

    public DisplayOption setCacheInMemory(boolean cacheInMemory) {
        return this;
    }

    public DisplayOption setOnFailRes(int onFailRes) {
        return this;
    }

    public DisplayOption setDefaultRes(int defaultRes) {
        return this;
    }

    public DisplayOption setEmptyRes(int emptyRes) {
        return this;
    }
}
