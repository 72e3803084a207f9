/*
 * Dagger MembersInjector that fills the three @Inject fields of a TortarixWebView. injectMembers
 * takes one value from each provider, in the order session manager, cookie proxy, device info. It
 * assigns each value straight to the package-private field, which is why it sits in the same
 * package. Because it runs on a view that is already built, it replaces the appSessionManager and
 * deviceInfo that init had set.
 */
package com.tortarix.support.web.view;

import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TortarixWebView_MembersInjector implements MembersInjector<TortarixWebView> {
  private final Provider<AppSessionManager> appSessionManagerProvider;

  private final Provider<WebkitCookieManagerProxy> proxyProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public TortarixWebView_MembersInjector(
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.appSessionManagerProvider = appSessionManagerProvider;
    this.proxyProvider = proxyProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<TortarixWebView> create(
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new TortarixWebView_MembersInjector(
        appSessionManagerProvider, proxyProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(TortarixWebView instance) {
    // Each get() is resolved at injection time, so the provider's binding decides whether the view
    // receives a shared instance or a new one.
    injectAppSessionManager(instance, appSessionManagerProvider.get());
    injectProxy(instance, proxyProvider.get());
    injectDeviceInfo(instance, deviceInfoProvider.get());
  }

  /**
   * The static setters let one field be assigned without creating an injector instance.
   */
  public static void injectAppSessionManager(
      TortarixWebView instance, AppSessionManager appSessionManager) {
    instance.appSessionManager = appSessionManager;
  }

  public static void injectProxy(TortarixWebView instance, WebkitCookieManagerProxy proxy) {
    instance.proxy = proxy;
  }

  public static void injectDeviceInfo(TortarixWebView instance, DeviceInfo deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }
}
