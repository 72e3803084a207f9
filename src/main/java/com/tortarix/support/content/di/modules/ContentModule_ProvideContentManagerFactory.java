/*
 * Adapts ContentModule.provideContentManager to Dagger's Factory. Each get fetches the Context and
 * CommandClient from their providers and calls the module, so the @Singleton caching is not done
 * in this class.
 */
package com.tortarix.support.content.di.modules;

import android.content.Context;

import com.tortarix.service.command.CommandClient;
import com.tortarix.support.content.model.ContentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentModule_ProvideContentManagerFactory
    implements Factory<ContentManager> {
  private final ContentModule module;

  /**
   * Resolved in get rather than in the constructor, so the factory can be built before its
   * dependencies are available.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommandClient> commandClientProvider;

  public ContentModule_ProvideContentManagerFactory(
      ContentModule module,
      Provider<Context> contextProvider,
      Provider<CommandClient> commandClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.commandClientProvider = commandClientProvider;
  }

  /**
   * Context is fetched before CommandClient. A null ContentManager would throw a
   * NullPointerException, though the module always constructs one.
   */
  @Override
  public ContentManager get() {
    return Preconditions.checkNotNull(
        module.provideContentManager( contextProvider.get(),commandClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentManager> create(ContentModule module,
      Provider<Context> contextProvider,
      Provider<CommandClient> commandClientProvider) {
    return new ContentModule_ProvideContentManagerFactory(module, contextProvider, commandClientProvider);
  }

  /**
   * Proxies {@link ContentModule#provideContentManager(Context,CommandClient)}.
   */
  public static ContentManager proxyProvideContentManager(ContentModule instance,Context context, CommandClient commandClient) {
    // Calls the module directly, with no null check.
    return instance.provideContentManager(context,commandClient);
  }
}
