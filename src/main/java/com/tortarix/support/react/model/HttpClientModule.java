/*
 * Native module with no @ReactMethod, so JS can see it by name but can call nothing on it.
 */
package com.tortarix.support.react.model;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Bridge module "HttpClient" of the app's React package. No code in the tree shows which calls the
 * JS side makes of it, so it holds no method.
 */
public class HttpClientModule extends ReactContextBaseJavaModule {
    private static final String NAME = "HttpClient";

    public HttpClientModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React registers the module under this name, so JS reaches it as
        // NativeModules.HttpClient.
        return NAME;
    }
}
