/*
 * Fills the three @Inject fields of TortarixWebViewClient from Dagger providers. injectMembers
 * pulls one value from each provider, in the order session manager, cookie proxy, device info, and
 * writes it straight into the package-visible field. The static inject methods set one field each
 * and need no injector instance. Running injection after construction overwrites the
 * appSessionManager and deviceInfo that the constructor took from XWebViewInterface.
 */
package com.tortarix.support.web.model;

import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.support.auth.model.AppSessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TortarixWebViewClient_MembersInjector
    implements MembersInjector<TortarixWebViewClient> {
  private final Provider<AppSessionManager> appSessionManagerProvider;

  private final Provider<WebkitCookieManagerProxy> proxyProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public TortarixWebViewClient_MembersInjector(
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.appSessionManagerProvider = appSessionManagerProvider;
    this.proxyProvider = proxyProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<TortarixWebViewClient> create(
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new TortarixWebViewClient_MembersInjector(
        appSessionManagerProvider, proxyProvider, deviceInfoProvider);
  }

  /**
   * Each provider's get() runs once per injection, so whether instances are shared is decided by
   * the providers, not here.
   */
  @Override
  public void injectMembers(TortarixWebViewClient instance) {

    injectAppSessionManager(instance, appSessionManagerProvider.get());
    injectProxy(instance, proxyProvider.get());
    injectDeviceInfo(instance, deviceInfoProvider.get());
  }

  public static void injectAppSessionManager(
      TortarixWebViewClient instance, AppSessionManager appSessionManager) {
    instance.appSessionManager = appSessionManager;
  }

  public static void injectProxy(
      TortarixWebViewClient instance, WebkitCookieManagerProxy proxy) {
    instance.proxy = proxy;
  }

  public static void injectDeviceInfo(
      TortarixWebViewClient instance, DeviceInfo deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }
}
