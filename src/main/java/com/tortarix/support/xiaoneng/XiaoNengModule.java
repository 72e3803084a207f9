package com.tortarix.support.xiaoneng;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * React Native bridge that exposes the floating support entry to JavaScript as "XiaoNengPlugin".
 */
public class XiaoNengModule extends ReactContextBaseJavaModule {
  private static final String NAME = "XiaoNengPlugin";
  public XiaonengService xiaonengService;

  public XiaoNengModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.xiaonengService = XiaonengService.getInstance();
  }

  @ReactMethod
  public void openXN() {
    // getCurrentActivity may return null when no activity is in the foreground.
    Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }
    xiaonengService.openXN(activity);
  }

  @ReactMethod
  public void closeXN() {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }
    xiaonengService.closeXN(activity);
  }
  @ReactMethod
  public void openCustomerServiceWithMessage(String message) {
    Activity activity = getCurrentActivity();
    if (activity == null) {
      return;
    }
    XiaonengService.openCustomerServiceWithMessage(message,activity);
  }

  @Override
  public String getName() {
    return NAME;
  }
}
