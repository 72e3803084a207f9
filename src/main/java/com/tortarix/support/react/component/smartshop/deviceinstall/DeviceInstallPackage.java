/*
 * React package whose only module is a DeviceInstallModule built with the given React context.
 * Each call to createNativeModules builds a new module instance, and no view managers come from
 * it.
 */
package com.tortarix.support.react.component.smartshop.deviceinstall;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the "DeviceInstall" module; no view managers.
 */
public class DeviceInstallPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // The name JS uses for this module comes from DeviceInstallModule itself, not from this
        // package.
        modules.add(new DeviceInstallModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returned fresh each call, so the package adds no view manager.
        return new ArrayList<>();
    }
}
