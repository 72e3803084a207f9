/*
 * Dagger Factory for OkHttpClient that takes an AppSessionInterceptor and a JWCookieManager from
 * its providers and passes them to OkHttpClientModule.provideOkHttpClient. create only wraps its
 * arguments.
 */
package com.tortarix.support.network.di.modules;

import com.tortarix.support.auth.model.AppSessionInterceptor;
import com.tortarix.support.network.model.JWCookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class OkHttpClientModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient>
{
  private final OkHttpClientModule module;

  private final Provider<AppSessionInterceptor> appSessionInterceptorProvider;

  private final Provider<JWCookieManager> cookieManagerProvider;

  public OkHttpClientModule_ProvideOkHttpClientFactory(
      OkHttpClientModule module,
      Provider<AppSessionInterceptor> appSessionInterceptorProvider,
      Provider<JWCookieManager> cookieManagerProvider) {
    this.module = module;
    this.appSessionInterceptorProvider = appSessionInterceptorProvider;
    this.cookieManagerProvider = cookieManagerProvider;
  }

  /**
   * Each get fetches both dependencies again and calls the module. Whether one client is shared
   * comes from the scope applied around this factory, not from the factory itself. A null result
   * becomes a NullPointerException carrying the message below.
   */
  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(
            appSessionInterceptorProvider.get(), cookieManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      OkHttpClientModule module,
      Provider<AppSessionInterceptor> appSessionInterceptorProvider,
      Provider<JWCookieManager> cookieManagerProvider) {
    return new OkHttpClientModule_ProvideOkHttpClientFactory(
        module, appSessionInterceptorProvider, cookieManagerProvider);
  }

  /**
   * Calls the module directly with the given interceptor and cookie manager, with no providers and
   * no null check.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      OkHttpClientModule instance,
      AppSessionInterceptor appSessionInterceptor,
      JWCookieManager cookieManager) {
    return instance.provideOkHttpClient(appSessionInterceptor, cookieManager);
  }
}
