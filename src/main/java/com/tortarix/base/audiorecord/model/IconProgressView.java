/*
 * Draws a horizontal progress bar behind an icon. The track color fills the whole canvas, the
 * progress color fills the left share given by progress, and the bitmap is stretched over the full
 * view on top. setCurrent stores the fraction and calls postInvalidate, so it may be called from a
 * non-UI thread.
 */
package com.tortarix.base.audiorecord.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class IconProgressView extends View {
    private final int trackColor;
    private final Bitmap bg;
    private final RectF rectf;
    private final Rect orect;
    private final Paint paint;
    private final int progressColor;

    private float progress;

    public IconProgressView(Context context, int progressColor, int trackColor, Bitmap bmp) {
        super(context);
        this.progressColor = progressColor;
        this.trackColor = trackColor;
        this.bg = bmp;
        this.progress = 0;
        this.rectf = new RectF();
        // The source rectangle covers the whole bitmap, so the bitmap is scaled into rectf rather
        // than cropped.
        this.orect = new Rect(0, 0, this.bg.getWidth(), this.bg.getHeight());
        this.paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.rectf.set(0, 0, this.getWidth(), this.getHeight());
        this.paint.setColor(this.trackColor);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), this.paint);
        this.paint.setColor(this.progressColor);
        // progress is a fraction of the canvas width: 0.25 on a 200 px canvas fills x from 0 to
        // 50.
        canvas.drawRect(0, 0, canvas.getWidth() * progress, canvas.getHeight(), this.paint);
        canvas.drawBitmap(bg, this.orect, this.rectf, this.paint);
    }

    public void setCurrent(float current) {
        this.progress = current;
        this.postInvalidate();
    }
}
