/*
 * Adapts ContentUploadManagerModule.provideUploadManager to Dagger's Factory. It keeps the module
 * and a Context provider and builds a new UploadManager on each get, leaving reuse under
 * @Singleton to whatever caches this factory's output.
 */
package com.tortarix.support.content.di.modules;

import android.content.Context;

import com.tortarix.support.content.model.upload.UploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentUploadManagerModule_ProvideUploadManagerFactory
    implements Factory<UploadManager> {
  private final ContentUploadManagerModule module;

  private final Provider<Context> contextProvider;

  public ContentUploadManagerModule_ProvideUploadManagerFactory(ContentUploadManagerModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * The Context is pulled from its provider at call time. A null from the module would raise a
   * NullPointerException with the message below.
   */
  @Override
  public UploadManager get() {
    return Preconditions.checkNotNull(
        module.provideUploadManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UploadManager> create(ContentUploadManagerModule module,
      Provider<Context> contextProvider) {
    return new ContentUploadManagerModule_ProvideUploadManagerFactory(module, contextProvider);
  }

  /**
   * Proxies {@link ContentUploadManagerModule#provideUploadManager(Context)}.
   */
  public static UploadManager proxyProvideUploadManager(ContentUploadManagerModule instance,
      Context context) {
    // Calls the module directly, without the null check.
    return instance.provideUploadManager(context);
  }
}
