/*
 * Holds a float rectangle and turns it into FrameLayout params. The int casts truncate toward
 * zero, so an x of 10.9 gives a left margin of 10.
 */
package com.tortarix.base.util;

import android.widget.FrameLayout;

/**
 * A rectangle in pixels of a FrameLayout child: its position becomes the left and top margins of
 * the layout params.
 */
public class ViewRect {
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public ViewRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public FrameLayout.LayoutParams getFrameLayoutParams() {
        // Width and height are truncated the same way, so 99.7 gives 99 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) width, (int) height);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        return params;
    }
}
