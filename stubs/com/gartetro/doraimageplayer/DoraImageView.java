// Stand-in for DoraImageView, the panorama image view of com.gartetro.doraimageplayer (not served
// here): a plain ImageView that shows the image at the given path (a file path or a file:// URL)
// flat, decoded with BitmapFactory, telling its listener when loading starts and whether it loaded
// or failed.
package com.gartetro.doraimageplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DoraImageView extends ImageView {

    public interface OnImageStateChangedListener {
        void onImageLoaded();

        void onImageStartLoad();

        void onImageFailed();
    }

    private OnImageStateChangedListener listener;

    public DoraImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** A flat image needs no panorama calibration. */
    public void setCalibrationData(String calibrationData) {
    }

    public void setImageStateChangedListener(OnImageStateChangedListener listener) {
        this.listener = listener;
    }

    public void setImagePath(String path) {
        if (listener != null) listener.onImageStartLoad();
        Bitmap bitmap = null;
        if (path != null) {
            Uri uri = Uri.parse(path);
            try (InputStream in = new FileInputStream("file".equals(uri.getScheme()) ? uri.getPath() : path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // no such file: reported as failed below
            }
        }
        setImageBitmap(bitmap);
        if (listener != null) {
            if (bitmap != null) {
                listener.onImageLoaded();
            } else {
                listener.onImageFailed();
            }
        }
    }
}
