/*
 * Dagger factory for the Application. get asks AppContextModule.provideApplication() each time and
 * rejects a null result with a NullPointerException. The static proxy makes the same call without
 * that check.
 */
package com.tortarix.app.di.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppContextModule_ProvideApplicationFactory implements Factory<Application> {
  private final AppContextModule module;

  public AppContextModule_ProvideApplicationFactory(AppContextModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // checkNotNull ensures get never hands out null.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppContextModule module) {
    return new AppContextModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link AppContextModule#provideApplication()}. */
  public static Application proxyProvideApplication(AppContextModule instance) {
    return instance.provideApplication();
  }
}
