package com.google.android.gms.common.images;

/**
 * Stand-in for Play services' image Size (not served here), used by DocumentImageProcessor: a
 * width and height in pixels.
 */
public final class Size {

    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
