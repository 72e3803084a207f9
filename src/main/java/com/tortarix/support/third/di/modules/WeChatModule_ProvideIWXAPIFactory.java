/*
 * Adapts WeChatModule.provideIWXAPI to Dagger's Factory. get fetches a context from its provider
 * and calls the module, create builds the factory, and the proxy calls the module with a given
 * context.
 */
package com.tortarix.support.third.di.modules;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WeChatModule_ProvideIWXAPIFactory implements Factory<IWXAPI> {
  private final WeChatModule module;

  private final Provider<Context> contextProvider;

  public WeChatModule_ProvideIWXAPIFactory(WeChatModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The factory itself caches nothing, and a null from the module raises a NullPointerException
   * with the given message.
   */
  @Override public IWXAPI get() {  
    return Preconditions.checkNotNull(
        module.provideIWXAPI(contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IWXAPI> create(WeChatModule module, Provider<Context> contextProvider) {  
    return new WeChatModule_ProvideIWXAPIFactory(module, contextProvider);
  }

  public static IWXAPI proxyProvideIWXAPI(WeChatModule instance, Context context) {  
    return instance.provideIWXAPI(context);
  }
}
