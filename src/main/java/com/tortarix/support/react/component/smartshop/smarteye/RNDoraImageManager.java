/*
 * Registers a React Native view manager that shows images in a DoraImageView, applies a
 * calibration string to each view and reports "onRenderFinish" to JS. createViewInstance makes the
 * view, sets its calibration and wires a load listener. The videoPath prop applies calibration
 * again and then sets the image. The calibration prop only stores a string in a manager-wide
 * field, which the next createViewInstance or videoPath call reads. mVideoView and reactContext
 * are overwritten by each new view, and the exported constants register onRenderFinish as a direct
 * event.
 */
package com.tortarix.support.react.component.smartshop.smarteye;

import android.view.ViewGroup;

import com.gartetro.doraimageplayer.DoraImageView;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.orhanobut.logger.Logger;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Manager for the "DoraVideoViewAndroid" native view; it keeps one shared calibration field, so with
 * several mounted views the stored calibration is shared by all of them.
 */
public class RNDoraImageManager extends SimpleViewManager<DoraImageView> implements
        LifecycleEventListener {

    private static final String DORA_VIDEO_VIEW = "DoraVideoViewAndroid";
    /**
     * Default calibration, used whenever no calibration prop has been stored yet.
     */
    public static final String CALIBRATION_DOUBLE_FISHEYE = "version=v1&type=1&data=0.493558,0.503202,0.506434,1.753980,3.000000,0.000101,0.000101,1.000000,2.000000,-0.002853,-0.002853,0.999996,1.000000,-0.011159,-0.011159,0.999938;0.499058,1.498398,0.499081,1.754032,0.000000,0.000000,0.000000,0.000000,0.000000,0.000000,0.000000,0.000000,0.000000,0.000000,0.000000,0.000000;0.614576,0.321759,0.431430,0.718456,0.642372,0.265451,0.190937,0.221354,0.145398,0.331702,0.436396,0.019173,0.521623,0.681383,0.514493,0.599056;0.959521,0.923450,0.225839,0.809030,0.212676,0.782335,0.317063,0.126743,0.243080,0.687283,0.560078,0.651303,0.034689,0.921044,0.506988,0.375776\n";

    /**
     * Holds only the most recently created view; each createViewInstance call replaces it.
     */
    private DoraImageView mVideoView;
    private ReactContext reactContext;
    /**
     * Null until the calibration prop is set; after that it stays set for this manager and applies
     * to every view configured afterwards.
     */
    private String curCalibration;


    @Override
    public String getName() {
        return DORA_VIDEO_VIEW;
    }

    @Override
    protected DoraImageView createViewInstance(ThemedReactContext themedReactContext) {
        reactContext = themedReactContext;
        // Registers this manager for host lifecycle callbacks once per created view; the three
        // handlers at the end do nothing.
        reactContext.addLifecycleEventListener(this);
        mVideoView = new DoraImageView(themedReactContext);
        mVideoView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Calibration is set at creation as well, falling back to the default, so a view has
        // calibration data before any videoPath arrives.
        if (curCalibration == null) {
            mVideoView.setCalibrationData(CALIBRATION_DOUBLE_FISHEYE);
        } else {
            mVideoView.setCalibrationData(curCalibration);
        }
        initPanoImageView();
        return mVideoView;
    }

    private void initPanoImageView() {
        // Copied into a local final so each listener reports with the id of the view it was built
        // for, even after mVideoView points at a later view.
        final DoraImageView view = mVideoView;
        mVideoView.setImageStateChangedListener(new DoraImageView.OnImageStateChangedListener(){

            // 图片加载完成，通知 JS 渲染结束
            @Override
            public void onImageLoaded() {
                // Sends a direct event with no payload to the JS component whose tag equals this
                // view's id.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onRenderFinish",
                        null);
            }

            @Override
            public void onImageStartLoad() {

            }

            // 加载失败时同样通知 JS 渲染结束
            @Override
            public void onImageFailed() {
                Logger.i(" onFailed ");
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        "onRenderFinish",
                        null);
            }
        });
    }

    /**
     * The stored calibration is read at the moment of this call, so a calibration prop affects
     * this view's image only if it was stored before videoPath is applied.
     */
    @ReactProp(name = "videoPath")
    public void setVideoPath(final DoraImageView doraVideoView, final String imageUrl) {
        Logger.i("imageUrl " + imageUrl);
        if (curCalibration == null) {
            doraVideoView.setCalibrationData(CALIBRATION_DOUBLE_FISHEYE);
        } else {
            doraVideoView.setCalibrationData(curCalibration);
        }

        // This uses the view passed in by React, so the prop lands on the view it belongs to.
        doraVideoView.setImagePath(imageUrl);
    }

    // 仅保存标定数据，在设置 videoPath 时生效
    @ReactProp(name = "calibration")
    public void setCalibration(final DoraImageView doraVideoView, final String calibration) {
        curCalibration = calibration;
    }

    @Override
    public @Nullable Map getExportedCustomDirectEventTypeConstants() {
        // registrationName maps the native event name sent by the listener to the JS prop
        // onRenderFinish that receives it.
        return MapBuilder.builder()
                .put("onRenderFinish", MapBuilder.of("registrationName", "onRenderFinish"))
                .build();
    }


    /**
     * No work on resume, pause or destroy; nothing is released here.
     */
    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
    }

}
