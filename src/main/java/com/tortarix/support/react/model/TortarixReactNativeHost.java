/*
 * Configures the React Native host for the app. The JS bundle path is resolved by the app's
 * code-push component for index.android.bundle. The package list registers the core package, the
 * app's own TortarixReactPackage and the other native packages. Developer support is switched off.
 */
package com.tortarix.support.react.model;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.github.wuxudong.rncharts.MPAndroidChartPackage;
import com.horcrux.svg.SvgPackage;
import com.tortarix.app.TortarixApp;
import com.tortarix.support.react.component.Extradimensions.ExtraDimensionsPackage;
import com.tortarix.support.react.component.RNExitApp.RNExitAppPackage;
import com.tortarix.support.react.component.designsupport.KitsPackage;
import com.tortarix.support.react.component.smartshop.deviceinstall.DeviceInstallPackage;
import com.tortarix.support.react.component.smartshop.smarteye.SmartEyePackage;
import com.tortarix.support.react.component.vectoricon.VectorIconsPackage;
import com.tortarix.support.xiaoneng.XiaoNengPackage;
import com.orientarion.OrientationPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;
import com.videoplay.react.ReactVideoPackage;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import org.reactnative.maskedview.RNCMaskedViewPackage;

public class TortarixReactNativeHost extends ReactNativeHost {
  TortarixApp tortarixApp;

  public TortarixReactNativeHost(TortarixApp application) {
    super(application);
    tortarixApp = application;
  }

  /**
   * Bundle resolution is left to the code-push instance; a null result makes ReactNativeHost fall
   * back to its bundled asset.
   */
  @Override
  protected @Nullable
  String getJSBundleFile() {
    return tortarixApp.getCodePush().getJSBundleFileInternal("index.android.bundle");
  }

  /**
   * A new list of new package instances is built on each call; JavaScript can use only the modules
   * and views of packages listed here.
   */
  @Override
  protected List<ReactPackage> getPackages() {
    return Arrays.<ReactPackage>asList(
        new MainReactPackage(),
        new TortarixReactPackage(),
        new KitsPackage(),
        new VectorIconsPackage(),
        new SvgPackage(),
        new MPAndroidChartPackage(),
        new ReactVideoPackage(),
        new OrientationPackage(),
        new DeviceInstallPackage(),
        new SmartEyePackage(),
        new XiaoNengPackage(),
        new ExtraDimensionsPackage(),
        new RNExitAppPackage(),
        new RNGestureHandlerPackage(),
        new SafeAreaContextPackage(),
        new RNScreensPackage(),
        new RNCMaskedViewPackage(),
        new ReanimatedPackage(),
        new RNCWebViewPackage()
    );
  }

  /**
   * Always false, so the dev menu, the overlay-permission prompt and the key shortcuts in the
   * activity delegate stay off.
   */
  @Override
  public boolean getUseDeveloperSupport() {
    return false;
  }
}
