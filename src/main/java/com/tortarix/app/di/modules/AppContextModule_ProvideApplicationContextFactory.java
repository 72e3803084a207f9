/*
 * Dagger factory for the application Context. get asks
 * AppContextModule.provideApplicationContext() each time and rejects a null result with a
 * NullPointerException. The static proxy makes the same call without that check.
 */
package com.tortarix.app.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppContextModule module;

  public AppContextModule_ProvideApplicationContextFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The message becomes the exception text if the module ever returns null.
    return Preconditions.checkNotNull(
        module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppContextModule module) {
    return new AppContextModule_ProvideApplicationContextFactory(module);
  }

  /** Proxies {@link AppContextModule#provideApplicationContext()}. */
  public static Context proxyProvideApplicationContext(AppContextModule instance) {
    return instance.provideApplicationContext();
  }
}
