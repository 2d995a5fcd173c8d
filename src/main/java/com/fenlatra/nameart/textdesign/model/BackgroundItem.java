package com.fenlatra.nameart.textdesign.model;

/**
 * An item of the background and sticker bars, shown by its drawable.
 */
public class BackgroundItem {
    private final int imageRes;

    public BackgroundItem(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getImageRes() {
        return imageRes;
    }
}
