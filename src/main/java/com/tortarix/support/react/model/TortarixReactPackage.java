package com.tortarix.support.react.model;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the app's native modules and no view managers.
 */
public class TortarixReactPackage implements ReactPackage {

  PluginManager pluginManager;
  HttpClientModule httpClientModule;
  AudioModule audioModule;
  ReactApplicationContext modulesContext;


  /**
   * Modules are created once for each React context and reused within it. A later React context,
   * as after a reload, gets new instances: those of the first are bound to its destroyed context.
   */
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    if (modulesContext != reactContext) {
      modulesContext = reactContext;
      pluginManager = null;
      httpClientModule = null;
      audioModule = null;
    }
    if (pluginManager == null) {
      pluginManager = new PluginManager(reactContext);
    }
    if (httpClientModule == null) {
      httpClientModule = new HttpClientModule(reactContext);
    }
    if (audioModule == null) {
      audioModule = new AudioModule(reactContext);
    }
    modules.add(pluginManager);
    modules.add(httpClientModule);
    modules.add(audioModule);
    return modules;
  }


  /**
   * Not an override, so React Native does not call it.
   */
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return new ArrayList<>();
  }

}
