/*
 * Holds the camera screen's button and progress bitmaps, decoded once from drawable resources when
 * the shared instance is created. initImageCollection must run before collection() is used, since
 * collection() returns null until then. Later init calls keep the first instance and its context's
 * resources. The progress background and thumb are rescaled on each request by the ratio of the
 * given size to the 1080x1920 layout base in RectResizeHelper.
 */
package com.tortarix.base.camera.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tortarix.nebula.R;

public class ImageCollection {


    public static ImageCollection _collection = null;

    public static final ImageCollection collection() {
        return _collection;
    }

    public static final void initImageCollection(Context _context) {
        if (_collection != null) {

        } else {
            _collection = new ImageCollection(_context);
        }
    }

    private final Bitmap progressThumb;
    private final Bitmap progressBG;
    private final Bitmap cameraTaken;
    private final Bitmap cameraSwitch;
    private final Bitmap lightOpen;
    private final Bitmap lightClosed;
    private final Bitmap lightAuto;
    /**
     * Kept so the scaled drawables are created with the app's display metrics.
     */
    private final Resources resources;

    public ImageCollection(Context _context) {
        lightAuto = BitmapFactory.decodeResource(_context.getResources(), R.drawable.light_auto);
        lightClosed = BitmapFactory.decodeResource(_context.getResources(), R.drawable.light_closed);
        lightOpen = BitmapFactory.decodeResource(_context.getResources(), R.drawable.light_open);
        cameraSwitch = BitmapFactory.decodeResource(_context.getResources(), R.drawable.camera_switch);
        cameraTaken = BitmapFactory.decodeResource(_context.getResources(), R.drawable.camera_taken);
        progressBG = BitmapFactory.decodeResource(_context.getResources(), R.drawable.progress_bg);
        progressThumb = BitmapFactory.decodeResource(_context.getResources(), R.drawable.progress_thumb);
        resources = _context.getResources();
    }

    public Bitmap getCameraSwitch() {
        return cameraSwitch;
    }

    public Bitmap getLightOpen() {
        return lightOpen;
    }

    public Bitmap getLightClosed() {
        return lightClosed;
    }

    public Bitmap getLightAuto() {
        return lightAuto;
    }

    public Bitmap getCameraTaken() {
        return cameraTaken;
    }


    /**
     * Builds a new scaled bitmap on every call. For example, a 540x960 view gives factors 0.5 and
     * 0.5, which halves the source in both directions; the true flag asks for filtered scaling.
     */
    public Drawable getProgressBG(int current_width, int current_height) {
        Matrix matrix = new Matrix();
        matrix.postScale(RectResizeHelper.scaleWidth(current_width), RectResizeHelper.scaleHeight(current_height));
        Bitmap resized = Bitmap.createBitmap(progressBG, 0, 0, progressBG.getWidth(), progressBG.getHeight(), matrix, true);
        return new BitmapDrawable(resources, resized);
    }

    /**
     * Uses the same scaling as getProgressBG, applied to the thumb bitmap.
     */
    public Drawable getProgressThumb(int current_width, int current_height) {
        Matrix matrix = new Matrix();
        matrix.postScale(RectResizeHelper.scaleWidth(current_width), RectResizeHelper.scaleHeight(current_height));
        Bitmap resized = Bitmap.createBitmap(progressThumb, 0, 0, progressThumb.getWidth(), progressThumb.getHeight(), matrix, true);
        return new BitmapDrawable(resources, resized);
    }
}
