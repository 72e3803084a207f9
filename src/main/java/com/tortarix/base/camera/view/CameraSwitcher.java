/*
 * Draws one bitmap stretched over the whole canvas. The constructor and setBM keep the source
 * rectangle equal to the current bitmap's full size, and setBM also asks for a redraw.
 */
package com.tortarix.base.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class CameraSwitcher extends View {
  private final Paint paint;
  private Bitmap bm;
  private final Rect realTargetRect;
  private final Rect imageRect;

  public CameraSwitcher(Context context, Bitmap bm) {
    super(context);
    this.bm = bm;
    imageRect = new Rect(0, 0, this.bm.getWidth(), this.bm.getHeight());
    realTargetRect = new Rect(0, 0, 0, 0);
    paint = new Paint();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The target is reset on every draw to the canvas size, so the bitmap fills it without keeping
    // its aspect ratio.
    realTargetRect.set(0, 0, canvas.getWidth(), canvas.getHeight());
    canvas.drawBitmap(bm, imageRect, realTargetRect, paint);
  }

  public void setBM(Bitmap newBM) {
    bm = newBM;
    imageRect.set(0, 0, newBM.getWidth(), bm.getHeight());
    invalidate();
  }
}
