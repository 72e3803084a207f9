/*
 * Supplies WebkitCookieManagerProxy instances by delegating to XWebModule. get() pulls a Context
 * from the provider on every call and passes it to the module method, which builds a new proxy
 * each time. The static proxy method calls the module directly, without the provider and without
 * the null check.
 */
package com.tortarix.support.web.di.modules;

import android.content.Context;

import com.tortarix.support.web.model.WebkitCookieManagerProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class XWebModule_ProvideWebkitCookieManagerProxyFactory
    implements Factory<WebkitCookieManagerProxy> {
  private final XWebModule module;

  private final Provider<Context> contextProvider;

  public XWebModule_ProvideWebkitCookieManagerProxyFactory(
      XWebModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WebkitCookieManagerProxy get() {
    // A null result from the module throws a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.provideWebkitCookieManagerProxy(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebkitCookieManagerProxy> create(
      XWebModule module, Provider<Context> contextProvider) {
    return new XWebModule_ProvideWebkitCookieManagerProxyFactory(module, contextProvider);
  }

  /** Proxies {@link XWebModule#provideWebkitCookieManagerProxy(Context)}. */
  public static WebkitCookieManagerProxy proxyProvideWebkitCookieManagerProxy(
      XWebModule instance, Context context) {
    return instance.provideWebkitCookieManagerProxy(context);
  }
}
