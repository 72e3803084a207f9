/*
 * Shows a full-screen camera preview on a TextureView and returns one processed JPEG photo.
 * Overlay controls sit on top of the preview: flash mode, camera switch, shutter and a zoom seek
 * bar. onResume sets up the camera in a fixed order, and adding the TextureView to the root layout
 * leads to onSurfaceTextureAvailable, which builds the overlays and starts the preview. Switching
 * cameras removes the TextureView; onSurfaceTextureDestroyed then releases the old camera and,
 * while isChangeCamera is set, opens the next one and adds the view again. The shutter runs
 * autofocus, then the captured JPEG is rotated by the accelerometer orientation, cropped, scaled
 * and passed to ImagePreviewActivity, whose confirm result is returned as RESULT_OK.
 */
package com.tortarix.base.camera.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.base.camera.model.ImageCollection;
import com.tortarix.base.camera.model.RectResizeHelper;
import com.tortarix.base.camera.view.CameraSwitcher;
import com.tortarix.base.util.ViewRect;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Registers itself as the TextureView's surface listener, so camera open, preview start and camera
 * release all follow the preview surface's life cycle.
 */
public class VideoCaptureActivity extends BaseActivity implements TextureView.SurfaceTextureListener {

    public static final int CAPTURE_DONE = 30600;
    /**
     * Result code that finishWithCodeAndMsg sets for every failure exit, with the reason in the
     * "code" and "msg" extras.
     */
    public static final int CAPTURE_ERROR = 30601;
    public static boolean isShown = false;

    /**
     * Values sent in the "code" extra of the error result intent.
     */
    public static final int CAMERA_NOT_SUPPORTED = 1;
    public static final int CAMERA_OPEN_FAILED = 2;
    public static final int CAMERA_PREVIEW_SIZE_EMPTY = 3;
    public static final int CAMERA_PREVIEW_PREVIEW_ERROR = 3;

    public static final String TAG = "VideoCaptureActivity";
    private int screenWidth, screenHeight;

    /**
     * Indexed by camera id, filled by detectCamera; currentCameraIndex is both an index into this
     * array and the id passed to Camera.open.
     */
    private Camera.CameraInfo[] cameraInfo;
    private int cameraCount = 0;
    private int currentCameraIndex = 0;

    // 加速度传感器
    private Sensor sensor;
    private SensorEventListener sensorListener;
    private SensorManager manager;

    /**
     * Main-looper handler made in onCreate; used to defer view adds and the preview start until
     * the current callback has returned.
     */
    private Handler mHandler;
    /**
     * Separate main-looper handler, created lazily by getMainHandler.
     */
    private Handler handler;


    private Camera mCamera;

    private TextureView mTextureView;

    private FrameLayout frameLayout;
    private CameraSwitcher cameraLightSwitcher;
    private ImageView cameraSwitcher;
    private ImageView cameraTaken;
    private SeekBar seekBar;

    // 根据加速度传感器判断出的手机方向
    private int detectedOrientation;

    // 是否是换相机
    private boolean isChangeCamera = false;

    /**
     * The order must match currentFlashBitmap: flashMode 0, 1 and 2 map to auto, on and off both
     * here and in the icon switch.
     */
    public final static String[] FLASH_TYPES = new String[]{
            Camera.Parameters.FLASH_MODE_AUTO
            , Camera.Parameters.FLASH_MODE_ON
            , Camera.Parameters.FLASH_MODE_OFF
    };
    /**
     * Index into FLASH_TYPES, advanced by changeFlashMode and reset to 0 each time the overlays
     * are initialised.
     */
    private int flashMode = 0;

    private Camera.Size previewSize;
    private Camera.Size pictureSize;

    private Camera.PictureCallback mPicture;

    /**
     * Target length in pixels of the photo's short side; used both to choose the camera picture
     * size and to scale the final bitmap.
     */
    private int fitSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this comes before the root
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Root container. Children stack in the order they are added, so the preview is added
        // first and the overlays after it stay on top.
        frameLayout = new FrameLayout(this);
        setContentView(frameLayout);

        Log.d(">>>>","VideoCaptureActivity");

        mHandler = new Handler(Looper.getMainLooper());
        mTextureView = new TextureView(this);

        mTextureView.setSurfaceTextureListener(this);

        // On this brand only, lifting a finger on the preview starts a one-off autofocus with no
        // callback, and a toast tells the user to tap to focus.
        if (Build.BRAND.equals("Meizu")) {
            mTextureView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        mCamera.autoFocus(null);
                    }
                    return true;
                }
            });
            Toast.makeText(this, "单击屏幕对焦", Toast.LENGTH_LONG).show();
        }

        // Must run before ImageCollection.collection() is used by currentFlashBitmap and
        // initAdditionalViews.
        ImageCollection.initImageCollection(this);
        fitSize = 720;

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mPicture = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                onCameraPictureTaken(bytes);
            }
        };
        // The listener is registered in onResume and unregistered in onPause and in takePic, so
        // the orientation stays fixed from the moment the shutter is pressed.
        detectedOrientation = 0;
        manager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                int tmpOrientation = detectedOrientation;
                // Used only for the log line; the default name matches the first branch.
                String tmpName = "ROTATION_90";
                // A threshold of 8 m/s², near gravity's 9.8, means the device is held close to
                // upright on that axis. The x axis is tested before y. If no axis passes, the
                // previous orientation is kept. Example: values (9.5, 1.2, 0.3) give ROTATION_90,
                // and (2, 3, 9.6) with the phone lying flat changes nothing.
                if (x > 8) {
                    tmpOrientation = Surface.ROTATION_90;
                } else if (x < -8) {
                    tmpOrientation = Surface.ROTATION_270;
                    tmpName = "ROTATION_270";
                } else if (y > 8) {
                    tmpOrientation = Surface.ROTATION_0;
                    tmpName = "ROTATION_0";
                } else if (y < -8) {
                    tmpOrientation = Surface.ROTATION_180;
                    tmpName = "ROTATION_180";
                }
                // The hook runs only on a real change, not on every sensor event.
                if (tmpOrientation != detectedOrientation) {
                    detectedOrientation = tmpOrientation;
                    Log.e(TAG, String.format("%s", tmpName));
                    onDetectedRotationChange();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }

    @Override
    public boolean isSupportXN() {
        return false;
    }

    /**
     * Empty hook that a subclass can override to react to a new orientation.
     */
    protected void onDetectedRotationChange() {

    }

    private void processResize(View view, MotionEvent event) {
        if (event.getAction() == event.ACTION_MOVE && event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
            if (baseValue == 0) {
                baseValue = value;
            } else {
                if (value - baseValue >= 10) {
                    float scale = value / baseValue;// 当前两点间的距离除以手指落下时两点间的距离就是需要缩放的比例。
                    if (scale > 1) {
                        scale -= 1;
                    }
                    if (scale < 1) {
                        float max = mCamera.getParameters().getMaxZoom();
                        int i = (int) (mCamera.getParameters().getMaxZoom() * scale);
                        mCamera.startSmoothZoom(i);
                    }
                }
            }
        }
    }

    private float baseValue = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the TextureView destroys its surface, which calls onSurfaceTextureDestroyed;
        // there the camera preview is stopped and the camera released.
        frameLayout.removeView(mTextureView);
        removeAdditionalViews();
        manager.unregisterListener(sensorListener);
    }


    @Override
    protected void onResume() {
        // Each step depends on the one before. The preview size needs the opened camera and the
        // screen size, the frame size needs previewSize, and prepareCamera needs both. An
        // exception from any step ends the activity with CAMERA_NOT_SUPPORTED.
        super.onResume();
        try {
            detectScreenSize(); // 1. 检测屏幕尺寸。
            detectCamera(); // 2. 寻找侯选相机
            detectBestPreviewSize(); // 4. 挑选最合适的预览回调尺寸（控制面板尺寸）
            detectBestPreviewFrameSize(); // 5. 通过预览回调的尺寸处理预览框的尺寸
            prepareCamera(); // 6. 准备相机
            manager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            finishWithCodeAndMsg(CAMERA_NOT_SUPPORTED, "无法获得相机权限,请重新授权");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared when the activity is destroyed.
        isShown = false;
    }

    /**************************************************
     *
     * 相机初始化构建。
     *
     *
     **************************************************/

    private void detectScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        // Screen size is read from Display.getSize, and the preview and frame size helpers use it.
        display.getSize(outSize);
        screenWidth = outSize.x;
        screenHeight = outSize.y;
        Log.e(TAG, String.format("Screen: %d x %d", screenWidth, screenHeight));
    }

    private void detectBestPreviewSize() {
        // A null result calls finishWithCodeAndMsg, which only schedules the finish; the method
        // then returns normally to its caller.
        previewSize = RectResizeHelper.getBestPreviewSize(mCamera, screenWidth, screenHeight);
        if (previewSize == null) {
            finishWithCodeAndMsg(CAMERA_NOT_SUPPORTED, "无法获得相机权限,请重新授权");
        } else {
            Log.e(TAG, String.format("Detect preview size( %d, %d )", previewSize.width, previewSize.height));
        }
    }

    private void detectBestPreviewFrameSize() {
        // The helper turns the chosen preview size and the screen size into the preview view's
        // rectangle, applied as FrameLayout params.
        ViewRect viewRect = RectResizeHelper.getBestPreviewFrameSize(previewSize, screenWidth, screenHeight);
        Log.e(TAG, String.format("Detect preview frame size( %d, %d )",
                (int) viewRect.getWidth(), (int) viewRect.getHeight()));
        mTextureView.setLayoutParams(viewRect.getFrameLayoutParams());
        // When switching cameras this runs inside onSurfaceTextureDestroyed, so the add is posted
        // to run after that callback returns. It goes at the current end of the child list, on top
        // of any children present then. Attaching the view brings a new surface and another
        // onSurfaceTextureAvailable.
        if (isChangeCamera) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    frameLayout.addView(mTextureView, frameLayout.getChildCount());
                }
            });
        } else {
            frameLayout.addView(mTextureView);
        }
    }

    private void onCameraPictureTaken(byte[] bytes) {
        // The processed JPEG bytes go to ImagePreviewActivity in the "data" extra with request
        // code 0; its answer comes back in onActivityResult.
        Intent intent= new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("data", processPicture(bytes));
        startActivityForResult(intent,0);
    }

    /**
     * Forwards only the first onAutoFocus it receives and drops the rest. In takePic both the
     * camera's callback and the 1000 ms fallback arrive through the main looper, so the plain flag
     * decides which one takes the picture.
     */
    class OnceAutoFocusCallBack implements Camera.AutoFocusCallback{
        boolean called = false;
        Camera.AutoFocusCallback cb;

        OnceAutoFocusCallBack(Camera.AutoFocusCallback cb) {
            this.cb = cb;
        }

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (!called) {
                called = true;
                cb.onAutoFocus(success, camera);
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Overlays are built here, not in onCreate, because their sizes come from frameLayout's
        // width and height.
        Log.e(TAG, String.format("TextureView: %d : %d", width, height));
        initAdditionalViews();
        addAdditionalViews();
        initCameraDetailView();
        if (mCamera == null) {
            finishWithCodeAndMsg(CAMERA_OPEN_FAILED, "摄像机打开异常");
        }

        // The preview starts 300 ms later on the main handler, bound to the TextureView's current
        // SurfaceTexture. An IOException from binding ends the activity with
        // CAMERA_PREVIEW_PREVIEW_ERROR.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mCamera.setPreviewTexture(mTextureView.getSurfaceTexture());
                    mCamera.startPreview();
                } catch (IOException e) {
                    e.printStackTrace();
                    finishWithCodeAndMsg(CAMERA_PREVIEW_PREVIEW_ERROR, "摄像头预览异常");
                }
            }
        }, 300);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e(TAG, "Camera close");
        mCamera.stopPreview();
        mCamera.release();
        // During a switch, the camera chosen by changeCamera is opened and sized. The view add is
        // posted, but prepareCamera runs first, so the parameters are set before the new surface
        // arrives. The flag is cleared so the next destroy, such as a pause, only releases the
        // camera.
        if (isChangeCamera) {
            Log.e(TAG, "Camera change");
            mCamera = Camera.open(currentCameraIndex);
            detectBestPreviewSize();
            detectBestPreviewFrameSize();
            prepareCamera();
            isChangeCamera = false;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**************************************************
     *
     * 相机相关逻辑板块。
     *
     *
     **************************************************/

    /**
     * 摄像机的探测
     */
    private void detectCamera() {
        // With no cameras this schedules finish, but the method carries on with an empty array.
        cameraCount = Camera.getNumberOfCameras();
        if (cameraCount == 0) {
            finishWithCodeAndMsg(CAMERA_NOT_SUPPORTED, "不支持照相机");
        }
        cameraInfo = new Camera.CameraInfo[cameraCount];
        for (int i = 0; i < cameraCount; i++) {
            cameraInfo[i] = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo[i]);
            // 默认找后置摄像头
            if (cameraInfo[i].facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                currentCameraIndex = i;
            }
        }

        try {
            // If opening fails, mCamera stays null; onSurfaceTextureAvailable checks for this.
            mCamera = Camera.open(currentCameraIndex);
        } catch (Exception e) {
            finishWithCodeAndMsg(CAMERA_NOT_SUPPORTED, "无法获得相机权限,请重新授权");
            mCamera = null;
        }
    }

    private boolean isFrontCamera() {
        return cameraInfo[currentCameraIndex].facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * 准备相机的各种参数
     */
    private void prepareCamera() {
        // Continuous-picture focus is used when the camera lists it, otherwise plain auto focus.
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> list = parameters.getSupportedFocusModes();
        if (list != null && list.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        // The display orientation is fixed at 90 degrees, matching a portrait layout; photo
        // rotation is handled separately in processPicture.
        mCamera.setDisplayOrientation(90);
        parameters.setJpegQuality(50);
        // The helper picks a supported picture size using fitSize; when it returns null, the
        // camera's current picture size is kept.
        Camera.Size size = RectResizeHelper.getBestPictureSize(parameters.getSupportedPictureSizes(), fitSize);
        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        // The front camera always gets flash off. A back camera gets the current flashMode here
        // without checking that the mode is supported, and a rejection is only logged by the catch
        // below.
        if (isFrontCamera()) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        } else {
            parameters.setFlashMode(FLASH_TYPES[flashMode]);
        }
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Logger.e(e,"相机参数设置异常");
        }
        // On each zoom callback, isZooming is cleared, and a smooth zoom to currentZoom starts
        // again if the reported value differs. This lets the zoom catch up when the seek bar moved
        // during a running zoom; a RuntimeException from startSmoothZoom is ignored.
        mCamera.setZoomChangeListener(new Camera.OnZoomChangeListener() {
            @Override
            public void onZoomChange(int zoomValue, boolean stopped, Camera camera) {
                isZooming = false;
                Log.e(TAG, "zoom done");
                if (currentZoom != zoomValue) {
                    try{
                        mCamera.startSmoothZoom(currentZoom);
                    } catch (RuntimeException e) {
                    }
                }
            }
        });
    }

    protected void takePic() {
        Log.e(TAG, "AUTO FOCUSD START");
        // Stopping the sensor freezes detectedOrientation at shutter time; processPicture reads
        // it. The listener is only registered again in onResume.
        manager.unregisterListener(sensorListener);
        // Any focus still running is cancelled before the new focus request.
        mCamera.cancelAutoFocus();
        Camera.AutoFocusCallback cb= new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                Log.e(TAG, "AUTO FOCUSD DONE");
                // The picture is taken whether or not focus succeeded.
                mCamera.takePicture(null, null, mPicture);
            }
        };
        final OnceAutoFocusCallBack onceAutoFocusCallBack = new OnceAutoFocusCallBack(cb);
        // Fallback: if the camera has not reported focus within 1000 ms, the callback is called
        // with success=true, so the shutter still fires. The once-wrapper drops whichever report
        // arrives second.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onceAutoFocusCallBack.onAutoFocus(true, mCamera);
            }
        }, 1000);

        mCamera.autoFocus(onceAutoFocusCallBack);
    }


    public Handler getMainHandler() {
        // Created on first use and reused after that.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private void finishWithCodeAndMsg(int code, String msg) {
        // The toast is shown before finishing. finish() only schedules the close, so callers keep
        // running after this returns.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        intent.putExtra("code", code);
        setResult(CAPTURE_ERROR, intent);
        finish();
    }

    Bitmap currentFlashBitmap() {
        ImageCollection collection = ImageCollection.collection();
        // Maps flashMode to its icon; any value outside 0 to 2 falls back to the auto icon.
        switch (flashMode) {
            case 0:
                return collection.getLightAuto();
            case 1:
                return collection.getLightOpen();
            case 2:
                return collection.getLightClosed();
            default:
                return collection.getLightAuto();
        }
    }

    /**
     * 切换闪光灯模式
     */
    public void changeFlashMode() {
        // Cycles 0, 1, 2, 0; for example, mode 2 becomes (2 + 1) % 3 = 0, auto. The icon changes
        // even when the camera does not list the new mode.
        flashMode = (flashMode + 1) % FLASH_TYPES.length;
        cameraLightSwitcher.setBM(currentFlashBitmap());

        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // The parameters are applied only when the camera lists the mode, so an unsupported choice
        // leaves the camera's flash unchanged.
        if (flashModes != null && flashModes.contains(FLASH_TYPES[flashMode])) {
            parameters.setFlashMode(FLASH_TYPES[flashMode]);
            mCamera.setParameters(parameters);
        }
    }

    /**************************************************
     *
     * 同 Activity联动面板板块。
     *
     *
     **************************************************/

    private void initAdditionalViews() {
        ImageCollection collection = ImageCollection.collection();

        // Each overlay view is created once and reused across resumes and camera switches. Only
        // its state is reset below.
        if (cameraLightSwitcher == null) {
            cameraLightSwitcher = new CameraSwitcher(this, currentFlashBitmap());
            cameraLightSwitcher.setLayoutParams(
                    RectResizeHelper.calculateFrameByCurrentWidth(60, 45, 70, 89, frameLayout.getWidth())
            );
            cameraLightSwitcher.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == event.ACTION_UP) {
                        changeFlashMode();
                    }
                    return true;
                }
            });
        }
        // Reset on every surface creation, so a resumed or switched camera starts with auto flash
        // and no zoom. The seek bar's position is not reset here.
        flashMode = 0;
        baseValue = 0;
        isZooming = false;
        currentZoom = 0;

        cameraLightSwitcher.setBM(currentFlashBitmap());

        if (cameraTaken == null) {
            cameraTaken = new ImageView(this);
            cameraTaken.setImageBitmap(collection.getCameraTaken());
            cameraTaken.setLayoutParams(RectResizeHelper.calculateHorizontalCenterByCurrent(
                    60,
                    270,
                    270,
                    frameLayout.getWidth(),
                    frameLayout.getHeight()
                    )
            );
            cameraTaken.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == event.ACTION_UP) {
                        takePic();
                    }
                    return true;
                }
            });
        }

        if (seekBar == null) {
            seekBar = new SeekBar(this);
            seekBar.setThumb(collection.getProgressThumb(frameLayout.getWidth(), frameLayout.getHeight()));
            // With a maximum of 100, the progress works as a percentage of the camera's maximum
            // zoom.
            seekBar.setMax(100);
            seekBar.setProgressDrawable(
                    collection.getProgressBG(frameLayout.getWidth(), frameLayout.getHeight())
            );
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (int) (RectResizeHelper.scaleWidth(frameLayout.getWidth()) * 800),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(
                    (int) (RectResizeHelper.scaleWidth(frameLayout.getWidth()) * (860 - 720)),
                    (int) (RectResizeHelper.scaleHeight(frameLayout.getHeight()) * 1450),
                    0,
                    0
            );
            seekBar.setLayoutParams(params);
            seekBar.setProgress(0);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    if (mCamera != null) {
                        isZooming = true;
                        // Integer math maps progress 0 to 100 onto 0 to maxZoom, truncating. For
                        // example, max 30 and progress 33 give 990 / 100 = 9. Smooth zoom is used
                        // when supported; otherwise the zoom is set directly. A RuntimeException
                        // is ignored, and the zoom listener later catches up to currentZoom.
                        int value = mCamera.getParameters().getMaxZoom() * i / 100;
                        Log.e(TAG, "zoom to: " + String.valueOf(value));
                        currentZoom = value;
                        try {
                            Camera.Parameters parameters = mCamera.getParameters();
                            if (parameters.isSmoothZoomSupported()) {
                                mCamera.startSmoothZoom(value);
                            } else {
                                parameters.setZoom(currentZoom);
                                mCamera.setParameters(parameters);
                            }
                        } catch (RuntimeException e) {
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }

        // Checked on every call because the camera may have changed since the views were built.
        if (!mCamera.getParameters().isZoomSupported()) {
            seekBar.setVisibility(View.GONE);
        } else {
            seekBar.setVisibility(View.VISIBLE);
        }

        if (cameraSwitcher == null) {
            cameraSwitcher = new ImageView(this);
            cameraSwitcher.setImageBitmap(collection.getCameraSwitch());
            cameraSwitcher.setLayoutParams(RectResizeHelper.calculateFrameByCurrentWidth(
                    920, 45,100, 90, frameLayout.getWidth()));
            cameraSwitcher.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == event.ACTION_UP) {
                        changeCamera();
                    }
                    return true;
                }
            });
        }
    }

    private void addAdditionalViews() {
        // Each view is detached from any old parent first, since addView fails for a view that
        // already has a parent.
        if (cameraLightSwitcher.getParent() != null) {
            frameLayout.removeView(cameraLightSwitcher);
        }

        if (cameraSwitcher.getParent() != null) {
            frameLayout.removeView(cameraSwitcher);
        }

        if (cameraTaken.getParent() != null) {
            frameLayout.removeView(cameraTaken);
        }

        if (seekBar.getParent() != null) {
            frameLayout.removeView(seekBar);
        }


        // The adds are posted after the detach, and their order sets the stacking: the seek bar
        // ends up on top.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                frameLayout.addView(cameraLightSwitcher);
                frameLayout.addView(cameraSwitcher);
                frameLayout.addView(cameraTaken);
                frameLayout.addView(seekBar);
            }
        });
    }

    private void removeAdditionalViews() {
        frameLayout.removeView(cameraLightSwitcher);
        frameLayout.removeView(cameraSwitcher);
        frameLayout.removeView(cameraTaken);
        frameLayout.removeView(seekBar);
    }

    private void initCameraDetailView() {
        // Flash control is hidden for the front camera, whose flash prepareCamera forces off. The
        // switch button shows only when more than one camera exists.
        if (isFrontCamera()) {
            cameraLightSwitcher.setVisibility(View.GONE);
        } else {
            cameraLightSwitcher.setVisibility(View.VISIBLE);
        }
        if (cameraCount > 1) {
            cameraSwitcher.setVisibility(View.VISIBLE);
        } else {
            cameraSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * 更换相机
     */
    public void changeCamera() {
        // Moves to the next camera id in a cycle: with two cameras, 1 becomes (1 + 1) % 2 = 0.
        currentCameraIndex = (currentCameraIndex + 1) % cameraCount;
        isChangeCamera = true;
        currentZoom = 0;
        if (seekBar != null) {
            // If the progress was not 0, this fires onProgressChanged and zooms the current camera
            // back to 0 before it is released.
            seekBar.setProgress(0);
        }
        // Removing the preview is what triggers onSurfaceTextureDestroyed, which does the actual
        // reopen because isChangeCamera is now true.
        frameLayout.removeView(mTextureView);
        removeAdditionalViews();
    }

    /**
     * 数据结果的传递
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PREVIEW_CONFIRM from ImagePreviewActivity passes the data on and closes this
        // activity. Any other result keeps the camera open for another shot.
        if (resultCode == ImagePreviewActivity.PREVIEW_CONFIRM) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private boolean isZooming = false;
    /**
     * Latest zoom target set by the seek bar; the zoom listener uses it to catch up after a smooth
     * zoom.
     */
    private int currentZoom = 0;

    private byte[] processPicture(byte[] bytes) {
        Log.e(TAG, "pic taken");
        // Decodes the full JPEG from the camera before rotation, crop and scale.
        Bitmap bitmapOrigin = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        Log.e(TAG, String.format("pic: %d x %d", bitmapOrigin.getWidth(), bitmapOrigin.getHeight()));
        Matrix m = new Matrix();
        // 处理照片Bitmap
        if (isFrontCamera()) {
            switch (detectedOrientation) {
                case Surface.ROTATION_0: {
                    Log.e(TAG, "rotation 90");
                    m.postRotate(-90);
                    break;
                }
                case Surface.ROTATION_90: {
                    Log.e(TAG, "rotation 90");
                    m.postRotate(0);
                    break;
                }
                case Surface.ROTATION_180: {
                    Log.e(TAG, "rotation 180");
                    m.postRotate(90);
                    break;
                }
                case Surface.ROTATION_270:{
                    Log.e(TAG, "rotation 270");
                    m.postRotate(180);
                }
            }
        } else {
            switch (detectedOrientation) {
                case Surface.ROTATION_0: {
                    Log.e(TAG, "rotation 90");
                    m.postRotate(90);
                    break;
                }
                case Surface.ROTATION_90: {
                    Log.e(TAG, "rotation 90");
                    m.postRotate(0);
                    break;
                }
                case Surface.ROTATION_180: {
                    Log.e(TAG, "rotation 180");
                    m.postRotate(-90);
                    break;
                }
                case Surface.ROTATION_270:{
                    Log.e(TAG, "rotation 270");
                    m.postRotate(-180);
                }
            }
        }

        // These defaults take the whole bitmap; below, only the long side may be trimmed to a
        // centred 4:3 region.
        int startX = 0, startY = 0, length = bitmapOrigin.getWidth(), height = bitmapOrigin.getHeight();

        float scale;
        if (bitmapOrigin.getWidth() > bitmapOrigin.getHeight()) {
            // Landscape example with 1920x1080: tmpW = 1080 / 3 * 4 = 1440, so the crop is 1440
            // wide starting at x = (1920 - 1440) / 2 = 240, and scale = 720 / 1080 ≈ 0.667.
            // Dividing by 3 first truncates, so a height of 1000 gives 333 * 4 = 1332.
            scale = fitSize * 1f / bitmapOrigin.getHeight(); // 4 / 3 => 3 / 4
            int tmpW = bitmapOrigin.getHeight() / 3 * 4;
            if (bitmapOrigin.getWidth() > tmpW) {
                length = tmpW;
                startX = (bitmapOrigin.getWidth() - tmpW) / 2;
            }
        } else {
            // The same rule with the axes swapped: the width is the short side, and the height is
            // trimmed to a centred 4:3 length.
            scale = fitSize * 1f / bitmapOrigin.getWidth();
            int tmpH = bitmapOrigin.getWidth() / 3 * 4;
            if (bitmapOrigin.getHeight() > tmpH) {
                height = tmpH;
                startY = (bitmapOrigin.getHeight() - tmpH) / 2;
            }
        }

        // The scale is applied after the rotation in the same matrix. The short side becomes
        // fitSize, for example 1440x1080 becomes 960x720 before rotating.
        m.postScale(scale, scale);
        // The crop, rotation and scale happen in one pass over the chosen region.
        Bitmap bitmap = Bitmap.createBitmap(bitmapOrigin, startX, startY, length, height, m, false);

        //对图片大小、质量进行压缩(以字节流的形式)
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            // Re-encoded at quality 50. Both bitmaps are recycled once the bytes are written, and
            // only the byte array leaves this method.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            bitmap.recycle();
        }
        bitmapOrigin.recycle();
        return baos.toByteArray();
    }
}
