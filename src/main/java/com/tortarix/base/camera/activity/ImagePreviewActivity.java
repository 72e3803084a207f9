/*
 * Shows one image full-screen with cancel and confirm buttons along the bottom and reports the
 * choice through its own result codes. The image comes from encoded bytes in the "data" extra or,
 * when that is absent, from a content URI in the "path" extra. If neither yields a bitmap, the
 * activity finishes with PREVIEW_CANCEL. Confirm returns the bytes to the caller, or for URI
 * images saves the bitmap to the gallery on an IO thread before finishing. The bitmap is recycled
 * in onDestroy.
 */
package com.tortarix.base.camera.activity;

import android.app.ActionBar;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chinaums.pppay.R;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.base.camera.model.RectResizeHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImagePreviewActivity extends BaseActivity {

    private Bitmap bm;
    private FrameLayout main;
    private ImageView imageView;
    private Button confirmButton, cancelButton;
    private int darkGrayColor, goldenColor;
    private Handler h;
    private FrameLayout frameLayout;
    private byte[] data;
    private String filePath;

    /**
     * Custom result codes, distinct from the platform's RESULT_OK (−1) and RESULT_CANCELED (0).
     */
    public static final int PREVIEW_CANCEL = 34951;
    public static final int PREVIEW_CONFIRM = 34952;
    /**
     * Extra key used both for the incoming image bytes and for the bytes returned on confirm.
     */
    public static final String DATA_NAME = "data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The view tree is built in code: main holds frameLayout, which later holds the image and
        // both buttons.
        main = new FrameLayout(this);
        darkGrayColor = Color.rgb(0xA6, 0xA6, 0xA6);
        goldenColor = Color.rgb(0xF2, 0x95, 0x00);
        frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        main.addView(frameLayout);
        setContentView(main);

        Intent intent = getIntent();
        frameLayout.requestLayout();

        h = new Handler(Looper.getMainLooper());

        imageView = new ImageView(this);
        data = intent.getByteArrayExtra(DATA_NAME);
        // Byte data takes priority; the "path" extra is read only when no bytes were passed.
        if (data != null) {
            bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else {
            String path = intent.getStringExtra("path");
            ContentResolver cr = getContentResolver();
            try {
                // An IOException leaves bm null, so the check below cancels the preview.
                bm = MediaStore.Images.Media.getBitmap(cr, Uri.parse(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returning here skips the view setup and the delayed button creation.
        if (bm == null) {
            setResult(PREVIEW_CANCEL);
            finish();
            return;
        }
        imageView.setImageBitmap(bm);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        frameLayout.addView(imageView);
        Log.e("VideoCaptureActivity", String.format("Preview: %d * %d", bm.getWidth(), bm.getHeight()));
        // initTwoButtons sizes the buttons from frameLayout's width and height, which are 0 until
        // the first layout pass; the 300 ms delay gives that pass time to run.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                initTwoButtons();
            }
        }, 300);

    }

    /**
     * Each button takes half the layout width and a height of 150 scaled by scaleHeight of the
     * layout height, and is anchored to the bottom. Confirm is pushed right by a left margin of
     * half the width: with a 1080-wide layout, both are 540 wide and confirm starts at x=540.
     */
    public void initTwoButtons() {

        Drawable[] drawables = new Drawable[2];
        ShapeDrawable rectangle = new ShapeDrawable(new RectShape());
        rectangle.getPaint().setColor(darkGrayColor);
        rectangle.getPaint().setStyle(Paint.Style.STROKE);
        rectangle.getPaint().setStrokeWidth(1);

        ShapeDrawable fill = new ShapeDrawable(new RectShape());
        fill.getPaint().setColor(Color.WHITE);
        fill.getPaint().setStyle(Paint.Style.FILL);

        drawables[0] = fill;
        drawables[1] = rectangle;
        // One LayerDrawable, a white fill under a 1-pixel gray outline, is shared as the
        // background of both buttons.
        LayerDrawable layerDrawable = new LayerDrawable(drawables);

        int height = frameLayout.getHeight();

        FrameLayout.LayoutParams confirmParam = new FrameLayout.LayoutParams(frameLayout.getWidth() / 2, (int) (150 * RectResizeHelper.scaleHeight(frameLayout.getHeight())), Gravity.BOTTOM);
        confirmParam.setMargins(frameLayout.getWidth() / 2, 0, 0, 0);

        FrameLayout.LayoutParams cancelParam = new FrameLayout.LayoutParams(frameLayout.getWidth() / 2, (int) (150 * RectResizeHelper.scaleHeight(frameLayout.getHeight())), Gravity.BOTTOM);
        cancelParam.setMargins(0, 0, 0, 0);


        confirmButton = new Button(this);
        // A URI image has no bytes to return, so its confirm action saves instead, and the label
        // changes to match.
        if (this.data == null) {
            confirmButton.setText("保存");
        } else {
            confirmButton.setText(R.string.confirm);
        }
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setLayoutParams(confirmParam);
        confirmButton.setBackgroundColor(Color.WHITE);
        confirmButton.setTextColor(goldenColor);
        // This replaces the white background color set two lines above.
        confirmButton.setBackgroundDrawable(layerDrawable);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClicked();
            }
        });

        cancelButton = new Button(this);
        cancelButton.setText(R.string.cancel);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setLayoutParams(cancelParam);
        cancelButton.setBackgroundColor(Color.WHITE);
        cancelButton.setTextColor(goldenColor);
        cancelButton.setBackgroundDrawable(layerDrawable);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelClicked();
            }
        });

        frameLayout.addView(confirmButton);
        frameLayout.addView(cancelButton);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycling frees the bitmap's pixel memory once the screen is gone; bm is null when
        // loading failed.
        if (bm != null) {
            bm.recycle();
        }
    }

    /**
     * The result is set before any finishing, so it is in place when the activity ends. For URI
     * images, the extra carries null bytes.
     */
    void confirmClicked() {

        Intent intent = new Intent();
        intent.putExtra(DATA_NAME, data);
        setResult(PREVIEW_CONFIRM, intent);
        final ImagePreviewActivity imagePreviewActivity = this;
        if (data == null) {
            // The save runs inside map on the IO scheduler, and finish is called only after it
            // completes.
            Observable.just(Boolean.valueOf(true)).subscribeOn(Schedulers.io()).map(new Func1<Boolean, Boolean>() {
                @Override
                public Boolean call(Boolean aBoolean) {
                    saveImageToGallery(imagePreviewActivity, bm);
                    return aBoolean;
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    imagePreviewActivity.finish();
                }
            });
        } else {
            finish();
        }
    }

    void cancelClicked() {
        // A plain result code with no intent data.
        setResult(PREVIEW_CANCEL);
        finish();
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into the Tortarix folder on external storage. It
     * then inserts the file into MediaStore and broadcasts a media scan for it.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Tortarix");
        // mkdir creates only this one folder, under the external storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named by the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".jpg";
        String filePath = appDir + "/" + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // Failure to insert is only logged; the media scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }

    @Override
    public boolean isSupportXN() {
        return false;
    }
}
