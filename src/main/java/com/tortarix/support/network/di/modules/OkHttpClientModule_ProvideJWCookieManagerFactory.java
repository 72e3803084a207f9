/*
 * Dagger Factory for JWCookieManager that takes a WebkitCookieManagerProxy and a Context from its
 * providers and passes them to OkHttpClientModule.provideJWCookieManager. create only wraps its
 * arguments.
 */
package com.tortarix.support.network.di.modules;

import android.content.Context;

import com.tortarix.support.network.model.JWCookieManager;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpClientModule_ProvideJWCookieManagerFactory
    implements Factory<JWCookieManager>
{
  private final OkHttpClientModule module;

  private final Provider<WebkitCookieManagerProxy> proxyProvider;

  private final Provider<Context> contextProvider;

  public OkHttpClientModule_ProvideJWCookieManagerFactory(
      OkHttpClientModule module,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.proxyProvider = proxyProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Both providers are queried on every get, in proxy-then-context order. A null result from the
   * module becomes a NullPointerException carrying the message below.
   */
  @Override
  public JWCookieManager get() {
    return Preconditions.checkNotNull(
        module.provideJWCookieManager(proxyProvider.get(), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JWCookieManager> create(
      OkHttpClientModule module,
      Provider<WebkitCookieManagerProxy> proxyProvider,
      Provider<Context> contextProvider) {
    return new OkHttpClientModule_ProvideJWCookieManagerFactory(
        module, proxyProvider, contextProvider);
  }

  /**
   * Calls the module directly with the given arguments, skipping the providers and the null check.
   */
  public static JWCookieManager proxyProvideJWCookieManager(
      OkHttpClientModule instance, WebkitCookieManagerProxy proxy, Context context) {
    return instance.provideJWCookieManager(proxy, context);
  }
}
