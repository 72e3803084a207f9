/*
 * Adapts ContentStorageManagerModule.provideContentStorageManager to Dagger's Factory by storing
 * the module and a Context provider. Each get fetches the Context and builds a new
 * ContentStorageManager, while create wraps the constructor and the proxy calls the module
 * directly.
 */
package com.tortarix.support.content.di.modules;

import android.content.Context;

import com.tortarix.support.content.model.storage.ContentStorageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentStorageManagerModule_ProvideContentStorageManagerFactory
    implements Factory<ContentStorageManager> {
  private final ContentStorageManagerModule module;

  private final Provider<Context> contextProvider;

  public ContentStorageManagerModule_ProvideContentStorageManagerFactory(
      ContentStorageManagerModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * checkNotNull throws a NullPointerException with the message below if the module returns null,
   * but the module method always creates an object, so the check passes.
   */
  @Override
  public ContentStorageManager get() {
    return Preconditions.checkNotNull(
        module.provideContentStorageManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentStorageManager> create(ContentStorageManagerModule module,
      Provider<Context> contextProvider) {
    return new ContentStorageManagerModule_ProvideContentStorageManagerFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContentStorageManagerModule#provideContentStorageManager(Context)}.
   */
  public static ContentStorageManager proxyProvideContentStorageManager(
      ContentStorageManagerModule instance,
      Context context) {
    // Bypasses the null check done in get.
    return instance.provideContentStorageManager(context);
  }
}
