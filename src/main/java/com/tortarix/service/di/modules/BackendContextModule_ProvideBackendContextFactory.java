package com.tortarix.service.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes the module's stored context; a null result is rejected.
 */
public final class BackendContextModule_ProvideBackendContextFactory implements Factory<Context> {
  private final BackendContextModule module;

  public BackendContextModule_ProvideBackendContextFactory(BackendContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Fails with this message if the module was given a null context.
    return Preconditions.checkNotNull(module.provideBackendContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(BackendContextModule module) {
    return new BackendContextModule_ProvideBackendContextFactory(module);
  }

  /**
   * Returns the module's context without the null check.
   */
  public static Context proxyProvideBackendContext(BackendContextModule instance) {
    return instance.provideBackendContext();
  }
}
