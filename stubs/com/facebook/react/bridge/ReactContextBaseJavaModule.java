// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (no JS engine
// here): a native module that knows its React context and the activity in front.
package com.facebook.react.bridge;

import android.app.Activity;

import javax.annotation.Nullable;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    private final ReactApplicationContext mReactApplicationContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    protected final @Nullable Activity getCurrentActivity() {
        return mReactApplicationContext.getCurrentActivity();
    }
}
