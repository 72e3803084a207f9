/*
 * Lets Dagger build WXShareService through WeChatActivityModule. Each get pulls the API handle,
 * the session manager and the context from their providers and passes them to
 * provideWXShareService. create is the static constructor, and the proxy calls the module method
 * directly with values already in hand.
 */
package com.tortarix.support.third.di.modules;

import android.content.Context;

import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.third.model.WXShareService;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WeChatActivityModule_ProvideWXShareServiceFactory implements Factory<WXShareService> {
  private final WeChatActivityModule module;

  private final Provider<IWXAPI> apiProvider;

  private final Provider<AppSessionManager> appSessionManagerProvider;

  private final Provider<Context> contextProvider;

  public WeChatActivityModule_ProvideWXShareServiceFactory(WeChatActivityModule module, Provider<IWXAPI> apiProvider, Provider<AppSessionManager> appSessionManagerProvider, Provider<Context> contextProvider) {  
    this.module = module;
    this.apiProvider = apiProvider;
    this.appSessionManagerProvider = appSessionManagerProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call asks the providers again and makes a new service. Preconditions.checkNotNull turns
   * a null return from the module into a NullPointerException carrying this message.
   */
  @Override public WXShareService get() {  
    return Preconditions.checkNotNull(
        module.provideWXShareService(apiProvider.get(), appSessionManagerProvider.get(), contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WXShareService> create(WeChatActivityModule module, Provider<IWXAPI> apiProvider, Provider<AppSessionManager> appSessionManagerProvider, Provider<Context> contextProvider) {  
    return new WeChatActivityModule_ProvideWXShareServiceFactory(module, apiProvider, appSessionManagerProvider, contextProvider);
  }

  /**
   * Unlike get, this skips the providers and the null check.
   */
  public static WXShareService proxyProvideWXShareService(WeChatActivityModule instance, IWXAPI api, AppSessionManager sessionManager, Context context) {  
    return instance.provideWXShareService(api, sessionManager, context);
  }
}
