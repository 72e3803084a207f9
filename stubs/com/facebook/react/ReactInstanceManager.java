// Stand-in for React Native's com.facebook.react.ReactInstanceManager (no JS engine here): creates
// the React context with the packages' native modules when the first root view starts, keeps the
// host's lifecycle state and hands each lifecycle call on to the context. With no JS to take the
// back button, back goes straight to the host's default handler.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ReactInstanceManager {

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private LifecycleState mLifecycleState;
    private boolean mContextStarted;
    private @Nullable ReactContext mReactContext;
    private @Nullable Activity mCurrentActivity;
    private @Nullable DefaultHardwareBackBtnHandler mBackHandler;

    ReactInstanceManager(Application application, List<ReactPackage> packages, LifecycleState initialLifecycleState) {
        mApplication = application;
        mPackages = new ArrayList<>(packages);
        mLifecycleState = initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public boolean hasStartedCreatingInitialContext() {
        return mContextStarted;
    }

    /** Builds the context and its native modules at once (there is no bundle to load first). */
    public void createReactContextInBackground() {
        // A second call builds a fresh context over the old one without complaint, while React
        // Native's first-start method asserts it runs only once.
        mContextStarted = true;
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.addNativeModule(module);
            }
        }
        mReactContext = context;
        if (mLifecycleState == LifecycleState.RESUMED) {
            context.onHostResume(mCurrentActivity);
        }
    }

    public @Nullable ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonHandler) {
        mBackHandler = defaultBackButtonHandler;
        mCurrentActivity = activity;
        mLifecycleState = LifecycleState.RESUMED;
        if (mReactContext != null) {
            mReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        // The activity argument is ignored, while React Native checks that it is the current
        // activity.
        mBackHandler = null;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        if (mReactContext != null) {
            mReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == mCurrentActivity) {
            mLifecycleState = LifecycleState.BEFORE_CREATE;
            mCurrentActivity = null;
            if (mReactContext != null) {
                mReactContext.onHostDestroy();
            }
        }
    }

    /** No JS handles the back button, so the host's default back runs. */
    public void onBackPressed() {
        if (mBackHandler != null) {
            mBackHandler.invokeDefaultOnBackPressed();
        }
    }

    /** No module of this app listens for activity results. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** A VIEW intent with data reaches JS as the "url" event. */
    public void onNewIntent(Intent intent) {
        if (mReactContext != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            WritableMap params = Arguments.createMap();
            params.putString("url", intent.getData().toString());
            mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("url", params);
        }
    }

    /** There is no developer menu without a JS engine. */
    public void showDevOptionsDialog() {
    }

    /** Reloading builds the context and its modules anew. */
    public DevSupportManager getDevSupportManager() {
        // A new manager comes back on each call, while React Native keeps one for the life of the
        // instance manager.
        return new DevSupportManager() {
            @Override
            public void handleReloadJS() {
                if (mReactContext != null) {
                    mReactContext.onHostDestroy();
                }
                createReactContextInBackground();
            }
        };
    }
}
