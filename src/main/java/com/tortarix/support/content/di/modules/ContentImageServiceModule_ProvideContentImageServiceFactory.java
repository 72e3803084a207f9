/*
 * Adapts ContentImageServiceModule.provideContentImageService to Dagger's Factory. It stores the
 * module and one Provider per dependency, and on each get it pulls all three dependencies and
 * builds a fresh service. The static create method wraps the constructor, and the proxy calls the
 * module method directly.
 */
package com.tortarix.support.content.di.modules;

import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.content.service.ContentImageService;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentImageServiceModule_ProvideContentImageServiceFactory
    implements Factory<ContentImageService> {
  private final ContentImageServiceModule module;

  /**
   * Providers are resolved only at get time, so a scoped provider yields the same instance on each
   * call while an unscoped one yields a new one.
   */
  private final Provider<Picasso> picassoProvider;

  private final Provider<ContentManager> contentManagerProvider;

  private final Provider<ContentStorageManager> contentStorageManagerProvider;

  public ContentImageServiceModule_ProvideContentImageServiceFactory(
      ContentImageServiceModule module,
      Provider<Picasso> picassoProvider,
      Provider<ContentManager> contentManagerProvider,
      Provider<ContentStorageManager> contentStorageManagerProvider) {
    this.module = module;
    this.picassoProvider = picassoProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.contentStorageManagerProvider = contentStorageManagerProvider;
  }

  /**
   * The three providers are called in argument order, Picasso first. A null result would throw a
   * NullPointerException with the message below, but the module method always constructs a new
   * object.
   */
  @Override
  public ContentImageService get() {
    return Preconditions.checkNotNull(
        module.provideContentImageService(
            picassoProvider.get(), contentManagerProvider.get(), contentStorageManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentImageService> create(ContentImageServiceModule module,
      Provider<Picasso> picassoProvider,
      Provider<ContentManager> contentManagerProvider,
      Provider<ContentStorageManager> contentStorageManagerProvider) {
    return new ContentImageServiceModule_ProvideContentImageServiceFactory(
        module, picassoProvider, contentManagerProvider, contentStorageManagerProvider);
  }

  /**
   * Proxies {@link ContentImageServiceModule#provideContentImageService(Picasso, ContentManager, ContentStorageManager)}.
   */
  public static ContentImageService proxyProvideContentImageService(
      ContentImageServiceModule instance,
      Picasso picasso,
      ContentManager contentManager,
      ContentStorageManager storageManager) {
    // Skips the null check that get performs.
    return instance.provideContentImageService(picasso, contentManager, storageManager);
  }
}
