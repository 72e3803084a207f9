/*
 * React package that registers nothing. createNativeModules and createViewManagers both return
 * fresh empty lists, so including it adds no module and no view manager.
 */
package com.tortarix.support.react.component.designsupport;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listed in both package lists; no Java caller names a module of it.
 */
public class KitsPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new empty list each time, kept apart from every other caller.
    return new ArrayList<>();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return new ArrayList<>();
  }
}
