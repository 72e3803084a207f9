/*
 * Dagger Factory for DeviceMeta: it holds the module and a Context provider, and each get()
 * fetches a Context, calls providerDeviceMeta and rejects a null result through checkNotNull with
 * a fixed message.
 */
package com.tortarix.base.device.di.components;

import android.content.Context;

import com.tortarix.base.device.model.DeviceMeta;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceMetaModule_ProviderDeviceMetaFactory
    implements Factory<DeviceMeta> {
  private final DeviceMetaModule module;

  private final Provider<Context> contextProvider;

  public DeviceMetaModule_ProviderDeviceMetaFactory(
      DeviceMetaModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * get() keeps no cached instance, so each call builds a new DeviceMeta.
   */
  @Override
  public DeviceMeta get() {
    return Preconditions.checkNotNull(
        module.providerDeviceMeta(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceMeta> create(
      DeviceMetaModule module, Provider<Context> contextProvider) {
    return new DeviceMetaModule_ProviderDeviceMetaFactory(module, contextProvider);
  }

  /** Proxies {@link DeviceMetaModule#providerDeviceMeta(Context)}. */
  public static DeviceMeta proxyProviderDeviceMeta(
      DeviceMetaModule instance, Context context) {
    // Gives a public route to the package-private provider method for a given module instance,
    // without the null check that get() applies.
    return instance.providerDeviceMeta(context);
  }
}
