/*
 * Clips this view's drawing to a rounded rectangle that spans its bounds, with 10 px corner radii.
 */
package com.tortarix.base.audiorecord.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class MaskView extends View {
    private final Path path;
    private RectF recft;

    public MaskView(Context context) {
        super(context);
        this.path = new Path();
        this.recft = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = this.getWidth();
        float height = this.getHeight();

        // The path is rebuilt on every draw so the clip follows size changes, and the clip is set
        // before super.onDraw so that drawing stays inside the rounded shape.
        this.recft.set(0, 0, width, height);
        path.reset();
        path.addRoundRect(recft, 10, 10, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
