/*
 * Dagger Factory for DeviceInfo: it holds the module and a Context provider, and each get()
 * fetches a Context, calls provideDeviceInfo and rejects a null result through checkNotNull with a
 * fixed message.
 */
package com.tortarix.base.device.di.components;

import android.content.Context;

import com.tortarix.base.device.model.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceInfoModule_ProvideDeviceInfoFactory implements Factory<DeviceInfo> {
  private final DeviceInfoModule module;

  private final Provider<Context> contextProvider;

  public DeviceInfoModule_ProvideDeviceInfoFactory(
      DeviceInfoModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * get() keeps no cached instance, so each call builds a new DeviceInfo.
   */
  @Override
  public DeviceInfo get() {
    return Preconditions.checkNotNull(
        module.provideDeviceInfo(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceInfo> create(
      DeviceInfoModule module, Provider<Context> contextProvider) {
    return new DeviceInfoModule_ProvideDeviceInfoFactory(module, contextProvider);
  }

  /** Proxies {@link DeviceInfoModule#provideDeviceInfo(Context)}. */
  public static DeviceInfo proxyProvideDeviceInfo(DeviceInfoModule instance, Context context) {
    // Gives a public route to the package-private provide method for a given module instance,
    // without the null check that get() applies.
    return instance.provideDeviceInfo(context);
  }
}
