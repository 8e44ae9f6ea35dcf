/*
 * An immutable pair of pixel dimensions; both fields are final and set once, with no check on sign
 * or zero.
 */
package com.caldedor.mildred.util;

/**
 * A width and height in pixels.
 */
public class Size {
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
