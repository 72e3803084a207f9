/*
 * Dagger MembersInjector that fills the three @Inject fields of an XTortarixWebView. injectMembers
 * takes one value from each provider, in the order session manager, cookie proxy, device info, and
 * writes each to its package-private field. That direct field access is why it sits in the same
 * package as the view. It runs on a view that is already built, so it replaces any values that
 * were assigned during construction.
 */
package com.tortarix.support.web.view;

import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XTortarixWebView_MembersInjector implements MembersInjector<XTortarixWebView> {
  private final Provider<AppSessionManager> appSessionManagerProvider;

  private final Provider<WebkitCookieManagerProxy> proxyProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public XTortarixWebView_MembersInjector(
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.appSessionManagerProvider = appSessionManagerProvider;
    this.proxyProvider = proxyProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<XTortarixWebView> create(
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new XTortarixWebView_MembersInjector(
        appSessionManagerProvider, proxyProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(XTortarixWebView instance) {
    // Each get() is resolved when injectMembers runs, so the provider's binding decides whether
    // the instance is shared or new.
    injectAppSessionManager(instance, appSessionManagerProvider.get());
    injectProxy(instance, proxyProvider.get());
    injectDeviceInfo(instance, deviceInfoProvider.get());
  }

  /**
   * The static setters let one field be assigned without creating an injector instance.
   */
  public static void injectAppSessionManager(
      XTortarixWebView instance, AppSessionManager appSessionManager) {
    instance.appSessionManager = appSessionManager;
  }

  public static void injectProxy(XTortarixWebView instance, WebkitCookieManagerProxy proxy) {
    instance.proxy = proxy;
  }

  public static void injectDeviceInfo(XTortarixWebView instance, DeviceInfo deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }
}
