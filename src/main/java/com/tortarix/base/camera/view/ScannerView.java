/*
 * Draws a scanner overlay: a square window with a dimmed mask around it, a thin outline, L-shaped
 * corner marks, a line across its middle, and up to two small bitmaps under it. onSizeChanged
 * computes the shared scannerRect, which every later drawing and cropping step reads.
 * setPreviewBitmap shows a caller's bitmap below the square's left half. processPreviewBitmap
 * crops the square out of a source frame, shows the crop below the right half and returns its
 * pixels.
 */
package com.tortarix.base.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tortarix.nebula.R;

public class ScannerView extends View {
  private int maskColor;
  private Paint paint;
  private int blockColor;

  private int scanWidth;
  private int scanHeight;

  private int canvasWidth;
  private int canvasHeight;

  private int cropLength;
  private int cropWidth;
  private int gap;
  private int lineColor;

  private Bitmap previewBitmap;

  private Rect previewSrcRect;
  private Rect previewRect;

  public Bitmap preivew2bitmap;

  private Rect preview2Rect;
  private Rect preview2SrcRect;
  private Rect scannerRect = null;
  private boolean scannerCalculated = false;

  public ScannerView(Context context) {
    super(context);
    initializeDefaultValues();
  }

  public ScannerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initializeDefaultValues();
  }

  public ScannerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initializeDefaultValues();
  }

  public ScannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initializeDefaultValues();
  }

  /**
   * Returns the live Rect rather than a copy, so callers see later layout updates; it is all zeros
   * until the first onSizeChanged.
   */
  public Rect getScannerRect() {

    return scannerRect;
  }

  private void initializeDefaultValues() {
    scannerRect = new Rect();
    previewRect = new Rect();
    preview2Rect = new Rect();
    preview2SrcRect = new Rect();
    previewSrcRect = new Rect();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    blockColor = Color.WHITE;
    gap = 10;
    cropLength = 60;
    cropWidth = 4;

    // In the layout editor a fixed translucent white takes the place of the resource mask color;
    // both branches use red for the line.
    if (isInEditMode()) {
      maskColor = Color.argb(100, 255, 255, 255);
      lineColor = Color.RED;
    } else {
      lineColor = Color.RED;
      maskColor = getResources().getColor(R.color.viewfinder_mask);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {

    calculateScannerRect(w, h);

    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    paint.setColor(maskColor);
    paint.setStyle(Paint.Style.FILL);

    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // mask around the scanner area
    canvas.drawRect(0, 0, width, scannerRect.top, paint);
    // The side strips run down to bottom+1, and the right and bottom strips start one pixel past
    // the edge, so the unmasked area is the square plus one column and one row.
    canvas.drawRect(0, scannerRect.top, scannerRect.left, scannerRect.bottom + 1, paint);
    canvas.drawRect(scannerRect.right + 1, scannerRect.top, width, scannerRect.bottom + 1, paint);
    canvas.drawRect(0, scannerRect.bottom + 1, width, height, paint);

    paint.setAlpha(0xA6);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(blockColor);
    paint.setStrokeWidth(1);
    canvas.drawRect(scannerRect, paint);

    // corner marks
    paint.setAlpha(0xFF);
    paint.setStyle(Paint.Style.FILL);

    // Each corner is two filled bars forming an L, set gap (10) pixels outside the square and
    // cropWidth (4) thick; with left 270 and top 345 this top-left bar spans x 256..320, y
    // 331..335.
    canvas.drawRect(scannerRect.left - gap - cropWidth, scannerRect.top - gap - cropWidth,
            scannerRect.left - gap + cropLength, scannerRect.top - gap, paint);

    canvas.drawRect(scannerRect.left - gap - cropWidth, scannerRect.top - gap - cropWidth,
            scannerRect.left - gap, scannerRect.top - gap + cropLength, paint);

    canvas.drawRect(scannerRect.right - cropLength + gap, scannerRect.top - gap - cropWidth,
            scannerRect.right + gap + cropWidth, scannerRect.top - gap, paint);

    canvas.drawRect(scannerRect.right + gap, scannerRect.top - gap - cropWidth,
            scannerRect.right + gap + cropWidth, scannerRect.top - gap + cropLength, paint);

    canvas.drawRect(scannerRect.left - gap - cropWidth, scannerRect.bottom - cropLength,
            scannerRect.left - gap, scannerRect.bottom + gap + cropWidth, paint);

    canvas.drawRect(scannerRect.left - gap - cropWidth, scannerRect.bottom + gap,
            scannerRect.left - gap + cropLength, scannerRect.bottom + gap + cropWidth, paint);

    canvas.drawRect(scannerRect.right - cropLength, scannerRect.bottom + gap,
            scannerRect.right + gap + cropWidth, scannerRect.bottom + gap + cropWidth, paint);

    canvas.drawRect(scannerRect.right + gap, scannerRect.bottom - cropLength,
            scannerRect.right + gap + cropWidth, scannerRect.bottom + gap + cropWidth, paint);

    // preview bitmaps below the scanner area
    if (previewBitmap != null) {
      canvas.drawBitmap(previewBitmap, previewSrcRect, previewRect, paint);
    }

    if (preivew2bitmap != null) {
      canvas.drawBitmap(preivew2bitmap, preview2SrcRect, preview2Rect, paint);
    }

    // scan line through the middle
    paint.setColor(lineColor);
    // A 2-pixel bar at half the square's height, inset 20 pixels on each side; for the square
    // (270,345)-(810,885) it spans x 290..790, y 614..616.
    canvas.drawRect(scannerRect.left + 20, scannerRect.top + scanHeight / 2 - 1,
            scannerRect.right - 20, scannerRect.top + scanHeight / 2 + 1, paint);
  }

  /**
   * The previous bitmap is recycled, so a caller must not keep using it after passing a new one;
   * the new one is scaled into the left half below the square at half its height, e.g.
   * (270,885)-(540,1155).
   */
  public void setPreviewBitmap(Bitmap bitmap) {
    if (previewBitmap != null) {
      previewBitmap.recycle();
    }
    previewBitmap = bitmap;
    previewSrcRect.set(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight());
    previewRect.set(scannerRect.left, scannerRect.bottom, scannerRect.left + (scannerRect.right - scannerRect.left) / 2, scannerRect.bottom + (scannerRect.bottom - scannerRect.top) / 2);
    ScannerView.this.invalidate();
  }

  private void calculateScannerRect(int width, int height) {
    canvasWidth = width;
    canvasHeight = height;

    // The side is half the view width, centered horizontally and placed a quarter of the leftover
    // height from the top; for 1080x1920 that gives len 540, left 270, top 345 and the square
    // (270,345)-(810,885).
    int len = width / 2;
    int left = (width - len) / 2 + 0;
    int top = (height - len) / 4 + 0;
    scannerRect.set(left, top, left + len, top + len);
    previewRect.set(left, top + len, left + len, top + len * 2);

    scanHeight = scannerRect.bottom - scannerRect.top;
    scannerCalculated = true;


  }

  public int[] processPreviewBitmap(Bitmap src) {


    // The crop is shown in the right half below the square, e.g. (540,885)-(810,1155), beside
    // setPreviewBitmap's left half.
    preview2Rect.set(scannerRect.left + (scannerRect.right - scannerRect.left) / 2,
            scannerRect.bottom,
            scannerRect.right,
            scannerRect.bottom + (scannerRect.bottom - scannerRect.top) / 2);
    int width = scannerRect.right - scannerRect.left;
    int height = scannerRect.bottom - scannerRect.top;
    preview2SrcRect.set(0, 0, width, height);

    // Before the first layout the square is empty, so null is returned and no crop is taken.
    if (width == 0 || height == 0) {
      return null;
    }
    Bitmap old = preivew2bitmap;
    // View coordinates are used as pixel offsets, so src must reach at least the square's right
    // and bottom edges or createBitmap throws; the old crop is recycled only after the new one
    // exists, and no redraw is requested here.
    preivew2bitmap = Bitmap.createBitmap(src,
            scannerRect.left,
            scannerRect.top,
            (scannerRect.right - scannerRect.left),
            (scannerRect.bottom - scannerRect.top));
    if (old != null) {
      old.recycle();
    }
    // Pixels come back row by row, one ARGB int each, with a stride equal to the crop width; a
    // 540x540 crop gives 291,600 ints.
    int pixels[] = new int[preivew2bitmap.getWidth() * preivew2bitmap.getHeight()];
    preivew2bitmap.getPixels(pixels, 0, preivew2bitmap.getWidth(),
            0,
            0,
            preivew2bitmap.getWidth(),
            preivew2bitmap.getHeight());
    return pixels;
  }
}
