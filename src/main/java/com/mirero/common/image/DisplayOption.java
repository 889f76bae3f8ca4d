package com.mirero.common.image;

/**
 * Options for one image display: cache use and the placeholder drawables.
 */
public class DisplayOption {

    private boolean cacheOnDisk;
    private boolean cacheInMemory;
    private int onFailRes;
    private int defaultRes;
    private int emptyRes;

    public static DisplayOption builder() {
        return new DisplayOption();
    }

    public DisplayOption setCacheOnDisk(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
        return this;
    }

    public DisplayOption setCacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
        return this;
    }

    public DisplayOption setOnFailRes(int onFailRes) {
        this.onFailRes = onFailRes;
        return this;
    }

    public DisplayOption setDefaultRes(int defaultRes) {
        this.defaultRes = defaultRes;
        return this;
    }

    public DisplayOption setEmptyRes(int emptyRes) {
        this.emptyRes = emptyRes;
        return this;
    }
}
