package com.tortarix.service.di.modules;

import android.content.Context;

import com.tortarix.service.command.CommandQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a command queue from a context provider; a null result is rejected.
 */
public final class BackendClientModule_ProvideCommandQueueFactory implements Factory<CommandQueue> {
  private final BackendClientModule module;

  private final Provider<Context> contextProvider;

  public BackendClientModule_ProvideCommandQueueFactory(BackendClientModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CommandQueue get() {
    // A new queue per call unless the factory is wrapped in a caching provider.
    return Preconditions.checkNotNull(module.provideCommandQueue(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommandQueue> create(BackendClientModule module, Provider<Context> contextProvider) {
    return new BackendClientModule_ProvideCommandQueueFactory(module, contextProvider);
  }

  /**
   * Calls the module directly, with no null check.
   */
  public static CommandQueue proxyProvideCommandQueue(BackendClientModule instance, Context context) {
    return instance.provideCommandQueue(context);
  }
}
