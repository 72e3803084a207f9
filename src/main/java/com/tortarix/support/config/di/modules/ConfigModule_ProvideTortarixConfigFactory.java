/*
 * Adapts ConfigModule.provideTortarixConfig to Dagger's Factory interface. It holds the module and
 * a Context provider, fetches the Context on every get call and passes it to the module method.
 */
package com.tortarix.support.config.di.modules;

import android.content.Context;

import com.tortarix.support.config.model.TortarixConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds TortarixConfig on each get call; singleton scoping is applied by whatever wraps this
 * factory.
 */
public final class ConfigModule_ProvideTortarixConfigFactory
    implements Factory<TortarixConfig> {
  private final ConfigModule module;

  private final Provider<Context> appContextProvider;

  public ConfigModule_ProvideTortarixConfigFactory(ConfigModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  /**
   * Each call reads and parses the asset afresh. A null result from a failed read makes
   * checkNotNull throw a NullPointerException with the message below.
   */
  @Override
  public TortarixConfig get() {
    return Preconditions.checkNotNull(
        module.provideTortarixConfig(appContextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TortarixConfig> create(ConfigModule module,
      Provider<Context> appContextProvider) {
    return new ConfigModule_ProvideTortarixConfigFactory(module, appContextProvider);
  }

  /**
   * Proxies {@link ConfigModule#provideTortarixConfig(Context)}.
   */
  public static TortarixConfig proxyProvideTortarixConfig(ConfigModule instance, Context appContext) {
    // Unlike get, this path skips the null check, so callers receive null when the read fails.
    return instance.provideTortarixConfig(appContext);
  }
}
