/*
 * Dagger Factory for Retrofit that feeds the config and the OkHttpClient from their providers into
 * MainRetrofitModule.provideRetrofit. create only wraps its arguments.
 */
package com.tortarix.support.network.di.modules;

import com.tortarix.support.config.model.TortarixConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class MainRetrofitModule_ProvideRetrofitFactory
    implements Factory<Retrofit>
{
  private final MainRetrofitModule module;

  private final Provider<TortarixConfig> configProvider;

  private final Provider<OkHttpClient> clientProvider;

  public MainRetrofitModule_ProvideRetrofitFactory(
      MainRetrofitModule module,
      Provider<TortarixConfig> configProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
  }

  /**
   * Each get asks both providers again, so whether the config and client are shared depends on how
   * those providers are bound. A null from the module becomes a NullPointerException with the
   * message below.
   */
  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(configProvider.get(), clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      MainRetrofitModule module,
      Provider<TortarixConfig> configProvider,
      Provider<OkHttpClient> clientProvider) {
    return new MainRetrofitModule_ProvideRetrofitFactory(module, configProvider, clientProvider);
  }

  /**
   * Calls the module directly, with neither the providers nor the null check.
   */
  public static Retrofit proxyProvideRetrofit(
      MainRetrofitModule instance, TortarixConfig config, OkHttpClient client) {
    return instance.provideRetrofit(config, client);
  }
}
