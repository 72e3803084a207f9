/*
 * Runs a full-screen barcode scanner on the back camera and returns the decoded text and format as
 * the activity result. onResume measures the screen, opens the camera, picks a preview size, sizes
 * the TextureView and sets camera parameters, in that order. Once the texture is available, a
 * delayed main-thread task starts the preview and the first autofocus. Each successful focus grabs
 * one preview frame, which onPreviewFrame passes with a crop rectangle to BarcodeDecoder on a
 * shared background thread. The active flag is set when preview starts and cleared on pause or
 * texture destruction, and it stops the focus loop.
 */
package com.tortarix.base.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.zxing.Result;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.base.camera.model.BarcodeDecoder;
import com.tortarix.base.camera.model.BeepManager;
import com.tortarix.base.camera.model.RectResizeHelper;
import com.tortarix.base.camera.view.ScannerView;
import com.tortarix.base.util.ViewRect;
import com.tortarix.nebula.R;
import com.tortarix.nebula.databinding.CameraBarcodeBinding;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BarcodeActivity extends BaseActivity implements TextureView.SurfaceTextureListener, Camera.AutoFocusCallback, Camera.PreviewCallback, BarcodeDecoder.BarcodeDecoderDevPrevewiCallback, BarcodeDecoder.BarcodeDetectedCallback {
    public static final String TAG = "BarcodeActivity";

    private BarcodeDecoder barcodeDecoder;
    private FrameLayout frameLayout;
    private Button cancelButton;
    private ScannerView scannerView;
    private BeepManager beepManager;
    private boolean development;
    /**
     * previewSize is chosen in detectBestPreviewSize and supplies both the decode dimensions and
     * the scale for mapping the crop rectangle; pictureSize is only applied to the camera
     * parameters.
     */
    private Camera.Size pictureSize, previewSize;
    /**
     * currentCameraIndex ends as the index of the last back-facing camera found, or keeps 0 if
     * there is none; fitSize is the target given to getBestPictureSize.
     */
    private int fitSize, cameraCount, currentCameraIndex, screenWidth, screenHeight;
    /**
     * scannerRect is in screen coordinates; targetScannerRect is the same area in preview-frame
     * coordinates, computed on the first frame and reused afterwards.
     */
    private Rect scannerRect, targetScannerRect;
    private Camera mCamera;
    private Camera.CameraInfo[] cameraInfo;
    private TextureView mTextureView;
    /**
     * True only between a successful startPreview and pause or texture destruction; the focus loop
     * checks it both before scheduling and again when the delay fires.
     */
    private boolean active;
    private Handler h;
    private CameraBarcodeBinding cameraBarcodeBinding;

    /**
     * 解码线程
     */
    private static HandlerThread _decodeThread;
    /**
     * 解码处理器
     */
    private static Handler _decodeHandler;


    /**
     * Steps depend on one another: detectCamera opens mCamera, which detectBestPreviewSize and
     * prepareCamera read, and previewSize must exist before prepareCamera and the frame sizing.
     * Any exception in the chain ends the activity with code 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            detectScreenSize();
            detectCamera();
            detectBestPreviewSize();
            detectBestPreviewFrameSize();
            prepareCamera();
            // Based on frameLayout's current size; requestTargetScannerRect later replaces it with
            // the scanner view's own rectangle.
            scannerRect = calculateBarcodeScannerRect();
            Log.e(TAG, String.format("ScannerRect left: %d, top: %d, right: %d, bottom: %d", scannerRect.left, scannerRect.top, scannerRect.right, scannerRect.bottom));
            // If the texture already exists, the listener will not fire again, so the callback is
            // invoked directly to start the preview.
            if (mTextureView.isAvailable()) {
                onSurfaceTextureAvailable(mTextureView.getSurfaceTexture(), mTextureView.getWidth(), mTextureView.getHeight());
            }
        } catch (Exception e) {
            finishWithCodeAndMsg(1, "无法获得相机权限,请重新授权");
        }
    }

    public static HandlerThread decodeThread() {
        if (_decodeThread == null) {
            _decodeThread = new HandlerThread("barcode");
            _decodeThread.start();
        }
        return _decodeThread;
    }

    /**
     * 解码处理器
     */
    public static Handler decodeHandler() {
        // getLooper waits until the thread's looper is ready and gives null if the thread is not
        // alive; then no handler is made and null is returned, which onPreviewFrame checks before
        // decoding.
        if (_decodeHandler == null) {
            if(decodeThread().getLooper() != null){
                _decodeHandler = new Handler(decodeThread().getLooper());
            }
        }
        return _decodeHandler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so these calls come before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        cameraBarcodeBinding = DataBindingUtil.setContentView(this, R.layout.camera_barcode);
        frameLayout = cameraBarcodeBinding.main;
        cancelButton = cameraBarcodeBinding.cancel;
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCodeAndMsg(RESULT_CANCELED, "");
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        beepManager = new BeepManager(this);
        // With development false, the debug preview callback is never registered and the focus
        // beep in onAutoFocus is skipped.
        development = false;
        beepManager.playBeep = true;
        mTextureView = cameraBarcodeBinding.texture;
        mTextureView.setSurfaceTextureListener(this);

        // The decoder gets the shared background handler, so decoding work stays off the main
        // thread.
        barcodeDecoder = new BarcodeDecoder(decodeHandler());
        if (development) {
            barcodeDecoder.setPreviewCallback(this);
        }
        scannerView = cameraBarcodeBinding.scannerMask;
        h = new Handler(Looper.getMainLooper());
        fitSize = 1080;
    }

    /**
     * Releasing the camera here frees it for other apps; onResume opens it again. Clearing active
     * first makes pending focus actions do nothing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        active = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void detectScreenSize() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;
        Log.e(TAG, String.format("Screen: %d x %d", screenWidth, screenHeight));
    }

    private void detectBestPreviewSize() {
        List<Camera.Size> previewSizes = mCamera.getParameters().getSupportedPreviewSizes();
        previewSize = RectResizeHelper.getBestPreviewSize(mCamera, 1080, 1920);
        if (previewSize == null) {
            finishWithCodeAndMsg(3, "无法取得相机的预览尺寸");
        }
        Log.e(TAG, String.format("Detect preview size( %d, %d )", previewSize.width, previewSize.height));
    }

    /**
     * Sizes the TextureView to a frame that fits previewSize within the screen.
     */
    private void detectBestPreviewFrameSize() {
        ViewRect previewRect = RectResizeHelper.getBestPreviewFrameSize(previewSize, screenWidth, screenHeight);
        Log.e(TAG, String.format("Detect preview frame size( %d, %d )", (int) previewRect.getWidth(), (int) previewRect.getHeight()));
        mTextureView.setLayoutParams(previewRect.getFrameLayoutParams());
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, int width, int height) {

        Log.e(TAG, String.format("TextureView: %d : %d", width, height));
        if (mCamera == null) {
            finishWithCodeAndMsg(2, "摄像机打开异常");
        }

        final Camera.AutoFocusCallback me = this;
        // The task runs 300 ms later on the main looper and checks mCamera again because onPause
        // may have released it in between. The autoFocus call starts the focus loop that drives
        // frame capture.
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCamera == null) {
                    return;
                }
                try {
                    mCamera.setPreviewTexture(mTextureView.getSurfaceTexture());
                    mCamera.startPreview();

                    mCamera.autoFocus(me);
                    active = true;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    finishWithCodeAndMsg(3, "摄像头预览异常");
                }
            }
        }, 300);

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself once the camera has
     * been let go.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e(TAG, "Camera close");
        active = false;
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * For example, with camera 0 facing back and camera 1 facing front, the loop leaves
     * currentCameraIndex at 0.
     */
    private void detectCamera() {
        cameraCount = Camera.getNumberOfCameras();
        if (cameraCount == 0) {
            finishWithCodeAndMsg(1, "不支持照相机");
        }
        cameraInfo = new Camera.CameraInfo[cameraCount];
        for (int i = 0; i < cameraCount; i++) {
            cameraInfo[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo[i]);
            if (cameraInfo[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                currentCameraIndex = i;
            }
        }
        try {
            mCamera = Camera.open(currentCameraIndex);
        } catch (Exception e) {
            finishWithCodeAndMsg(1, "无法获得相机权限,请重新授权");
            mCamera = null;
        }
    }

    /**
     * setDisplayOrientation(90) only rotates what is shown; preview byte arrays stay in the
     * sensor's orientation, which is why requestTargetScannerRect rotates the crop rectangle.
     */
    private void prepareCamera() {
        Camera.Parameters params = mCamera.getParameters();
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        params.setPreviewSize(previewSize.width, previewSize.height);
        mCamera.setDisplayOrientation(90);

        params.setJpegQuality(50);
        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        // The picture size is applied only when the helper finds one.
        pictureSize = RectResizeHelper.getBestPictureSize(params.getSupportedPictureSizes(), fitSize);
        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }
        mCamera.setParameters(params);
    }

    private void finishWithCodeAndMsg(int code, String standardMsg) {

        // The cancel button passes an empty message, so it finishes without a toast.
        if (!TextUtils.isEmpty(standardMsg)) {
            Toast.makeText(this, standardMsg, Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent();

        intent.putExtra("msg", standardMsg);
        intent.putExtra("code", code);
        // Every result from this method uses CAPTURE_ERROR. Callers tell the cases apart by the
        // "code" extra: 1 for camera or permission, 2 for open failure, 3 for preview failure.
        setResult(VideoCaptureActivity.CAPTURE_ERROR, intent);

        finish();

    }

    /**
     * On success, it schedules a re-focus after one second and requests exactly one preview frame,
     * so at most one decode runs per focus cycle. On failure, it retries focus after 100
     * microseconds without taking a frame.
     */
    @Override
    public void onAutoFocus(boolean succeeded, Camera camera) {
        if (succeeded) {
            if (active) {
                final Camera.AutoFocusCallback me = this;

                Observable.just(Boolean.valueOf(true)).delay(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                        if (active) {
                            // Cancelling before autoFocus resets any focus still in progress
                            // before the next cycle starts.
                            mCamera.cancelAutoFocus();
                            mCamera.autoFocus(me);
                        }
                    }
                });
            }
            if (development) {
                beepManager.playBeepSoundAndVibrate();
            }

            //bring one more picture
            mCamera.setOneShotPreviewCallback(this);
        } else {
            Log.d(TAG, "123");
            if (active) {
                final Camera.AutoFocusCallback me = this;
                Observable.just(Boolean.valueOf(true)).delay(100, TimeUnit.MICROSECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (active) {
                            mCamera.cancelAutoFocus();
                            mCamera.autoFocus(me);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a centred square whose side is three quarters of the layout width. For example, a
     * 1080×1920 layout at (0,0) gives a side of 810, a left of 135 and a top of (1920−810)/2 =
     * 555, which is Rect(135,555,945,1365).
     */
    private Rect calculateBarcodeScannerRect() {
        Rect resultRect = new Rect();
        int width = frameLayout.getWidth();
        int height = frameLayout.getHeight();
        float offsetX = frameLayout.getX();
        float offsetY = frameLayout.getY();
        int widthBlock = width * 3 / 4;
        int leftBlock = (width - widthBlock) / 2;
        int heightBlock = (height - widthBlock) / 2;
        float left = offsetX + leftBlock;
        float top = offsetY + heightBlock;
        float size = widthBlock;

        resultRect.set((int) left, (int) top, (int) (left + size), (int) (top + size));
        return resultRect;
    }

    /**
     * Skips the frame when no decode handler exists. The decoder receives the frame in its native
     * landscape dimensions together with the crop rectangle in the same coordinates.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {

        if(BarcodeActivity.decodeHandler() == null){
            return;
        }
        if (targetScannerRect == null) {
            requestTargetScannerRect();
        }
        barcodeDecoder.setBarcodeDetectedCallback(this);
        barcodeDecoder.decode(data, previewSize.width, previewSize.height, targetScannerRect);
    }

    /**
     * Scales the screen rectangle by previewSize.height/screenWidth, because the preview's short
     * side spans the screen width in portrait, then rotates by 90°: the frame x comes from the
     * screen y, and the frame y is the height minus the screen x. With a 1080-wide screen and a
     * 1920×1080 preview the scale is 1, so (135,555,945,1365) becomes (555,135,1365,945).
     * Multiplying before dividing keeps integer precision.
     */
    private void requestTargetScannerRect() {
        scannerRect = scannerView.getScannerRect();
        targetScannerRect = new Rect();

        Rect decodeStandard = new Rect();
        decodeStandard.set(scannerRect.left * previewSize.height / screenWidth, scannerRect.top * previewSize.height / screenWidth, scannerRect.right * previewSize.height / screenWidth, scannerRect.bottom * previewSize.height / screenWidth);
        targetScannerRect.set(decodeStandard.top, previewSize.height - decodeStandard.right, decodeStandard.bottom, previewSize.height - decodeStandard.left);

    }

    /**
     * Reached only when development registered this activity as the preview callback.
     */
    @Override
    public void onPreviewDataProcessed(Bitmap bm) {
        scannerView.setPreviewBitmap(bm);
    }

    @Override
    public void onScanResult(Result result) {

        Intent intent = new Intent();
        intent.putExtra("SCAN_RESULT", result.getText());
        intent.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().name());
        setResult(RESULT_OK, intent);
        // The beep and finish are posted to the main looper, so they run on the UI thread whatever
        // thread the decoder reports from.
        h.post(new Runnable() {
            @Override
            public void run() {
                beepManager.playBeepSoundAndVibrate();
                finish();
            }
        });
    }

    @Override
    public boolean isSupportXN() {
        return false;
    }
}
