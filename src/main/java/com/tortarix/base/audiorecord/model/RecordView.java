/*
 * Draws a circular record button: a grey disc, an orange arc sweeping clockwise from twelve
 * o'clock by current times 360 degrees, a white disc over it, then the record, play or pause icon
 * chosen by status. setCurrent and setStatus store their value and call postInvalidate, so callers
 * on any thread get a redraw. The bitmaps come from a RecordImageCollection.
 */
package com.tortarix.base.audiorecord.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class RecordView extends View {
    private final Bitmap recordPause;
    /**
     * 0 shows the record icon, 1 play and 2 pause; any other value draws no icon.
     */
    int status = 0;
    int roundBackGroundColor = Color.rgb(223, 223, 223);
    int roundForeGroundColor = Color.rgb(255, 255, 255);
    int borderColor = Color.rgb(242, 149, 0);
    /**
     * The radius is inset by this width so the stroked arc stays inside the view.
     */
    int borderSize = 5;
    Paint paint = new Paint();
    RectF oval = new RectF();

    Bitmap record;
    Bitmap recordPlay;
    float max;
    float current;

    private final Rect imageRect;
    private final Rect targetRect;
    private final Rect realTargetRect;

    public RecordView(Context context, RecordImageCollection recordImageCollection) {
        super(context);
        this.record = recordImageCollection.getRecord();
        this.recordPlay = recordImageCollection.getRecordPlay();
        this.recordPause = recordImageCollection.getRecordPause();
        this.current = 0;
        // This source rectangle is sized from the record bitmap and is used for all three icons.
        this.imageRect = new Rect(0, 0, this.record.getWidth(), this.record.getHeight());
        this.targetRect = new Rect(81, 81, 128, 128);
        this.realTargetRect = new Rect(81, 81, 128, 128);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon layout is given for a 290 px wide canvas, so the offset 81 and size 128 are
        // scaled by width/290; a 580 px canvas gives ratio 2 and a target of (162, 162, 418, 418).
        double ratio = canvas.getWidth() / 290.0;
        this.realTargetRect.set((int)(81 * ratio), (int)(81 * ratio), (int)(81 * ratio) + (int)(128 * ratio), (int)(81 * ratio) + (int)(128 * ratio));
        // Begin draw background circle
        int centre = getHeight() / 2; //获取圆心的y坐标
        // The circle is centred in the view, but its radius comes from the height alone.
        int centerX = getWidth() / 2;
        int radius = (getHeight() / 2 - borderSize); //圆环的半径
        this.paint.setColor(this.roundBackGroundColor);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.oval.left = centerX - radius;
        this.oval.top = centre - radius;
        this.oval.right = centerX + radius;
        this.oval.bottom = centre + radius;
        canvas.drawArc(this.oval, 0, 360, true, this.paint); //首先绘制圆形

        // Begin draw progress arc
        this.paint.setColor(this.borderColor);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.borderSize);
        // current is a fraction, so 0.5 sweeps 180 degrees; the int cast drops fractional degrees.
        canvas.drawArc(this.oval, -90, (int) (current * 360), true, this.paint);

        // Begin draw foreground circle
        this.oval.left = centerX - radius;
        this.oval.top = centre - radius;
        this.oval.right = centerX + radius;
        this.oval.bottom = centre + radius;
        this.paint.setColor(this.roundForeGroundColor);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(this.oval, 0, 360, true, this.paint);
        switch (this.status) {
            case 0:
                // record
                canvas.drawBitmap(this.record, this.imageRect, this.realTargetRect, this.paint);
                break;
            case 1:
                // play
                canvas.drawBitmap(this.recordPlay, this.imageRect, this.realTargetRect, this.paint);
                break;
            case 2:
                // pause
                canvas.drawBitmap(this.recordPause, this.imageRect, this.realTargetRect, this.paint);
                break;
        }
    }

    /**
     * Expects a fraction of the full circle, from 0 to 1.
     */
    public void setCurrent(float current) {
        this.current = current;
        this.postInvalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        this.postInvalidate();
    }
}
