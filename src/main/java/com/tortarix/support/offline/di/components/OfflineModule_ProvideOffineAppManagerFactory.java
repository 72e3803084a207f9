/*
 * Dagger factory that asks OfflineModule for an OfflineAppManager, using the Context from its
 * provider.
 */
package com.tortarix.support.offline.di.components;

import android.content.Context;

import com.tortarix.support.offline.service.OfflineAppManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OfflineModule_ProvideOffineAppManagerFactory implements Factory<OfflineAppManager> {
  private final OfflineModule module;
  private final Provider<Context> contextProvider;

  public OfflineModule_ProvideOffineAppManagerFactory(OfflineModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OfflineAppManager get() {
    // Calls the module on every get, so this factory on its own creates a new manager each time. A
    // null result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(
        module.provideOffineAppManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OfflineAppManager> create(OfflineModule module, Provider<Context> contextProvider) {
    return new OfflineModule_ProvideOffineAppManagerFactory(module, contextProvider);
  }

  /** Proxies {@link OfflineModule#provideOffineAppManager(Context)}. */
  public static OfflineAppManager proxyProvideOffineAppManager(OfflineModule instance, Context context) {
    // Skips the null check that get applies.
    return instance.provideOffineAppManager(context);
  }
}
