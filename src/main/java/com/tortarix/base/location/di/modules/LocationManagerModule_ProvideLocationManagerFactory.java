/*
 * Builds the app's LocationManager through the module's provideLocationManager, fetching a Context
 * from contextProvider at each get. create wraps a module and provider into the factory.
 * proxyProvideLocationManager calls the module method directly, without the null check of get.
 */
package com.tortarix.base.location.di.modules;

import android.content.Context;

import com.tortarix.base.location.model.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationManagerModule_ProvideLocationManagerFactory
    implements Factory<LocationManager> {
  private final LocationManagerModule module;

  private final Provider<Context> contextProvider;

  public LocationManagerModule_ProvideLocationManagerFactory(
      LocationManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    // A null from the module throws here rather than being injected.
    return Preconditions.checkNotNull(
        module.provideLocationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationManager> create(
      LocationManagerModule module, Provider<Context> contextProvider) {
    return new LocationManagerModule_ProvideLocationManagerFactory(module, contextProvider);
  }

  /** Proxies {@link LocationManagerModule#provideLocationManager(Context)}. */
  public static LocationManager proxyProvideLocationManager(
      LocationManagerModule instance, Context context) {
    return instance.provideLocationManager(context);
  }
}
