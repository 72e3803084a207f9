/*
 * React package whose only contribution is an RNDoraImageManager view manager. A new manager is
 * built on every createViewManagers call, and the package adds no native module.
 */
package com.tortarix.support.react.component.smartshop.smarteye;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the "DoraVideoViewAndroid" view manager; no native modules.
 */
public class SmartEyePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new empty list, so no native module is registered.
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<>();
        // The view's registered name comes from RNDoraImageManager's getName, not from this
        // package.
        managers.add(new RNDoraImageManager());
        return managers;
    }
}
