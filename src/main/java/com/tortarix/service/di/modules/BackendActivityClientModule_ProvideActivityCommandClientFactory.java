package com.tortarix.service.di.modules;

import com.tortarix.service.command.ActivityCommandClient;
import com.tortarix.service.command.CommandQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds an activity command client from the queue provider and rejects a null result.
 */
public final class BackendActivityClientModule_ProvideActivityCommandClientFactory implements Factory<ActivityCommandClient> {
  private final BackendActivityClientModule module;

  private final Provider<CommandQueue> commandQueueProvider;

  public BackendActivityClientModule_ProvideActivityCommandClientFactory(BackendActivityClientModule module, Provider<CommandQueue> commandQueueProvider) {
    this.module = module;
    this.commandQueueProvider = commandQueueProvider;
  }

  /**
   * Asks the queue provider each time; caching depends on how this factory is wrapped.
   */
  @Override
  public ActivityCommandClient get() {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideActivityCommandClient(commandQueueProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityCommandClient> create(BackendActivityClientModule module, Provider<CommandQueue> commandQueueProvider) {
    return new BackendActivityClientModule_ProvideActivityCommandClientFactory(module, commandQueueProvider);
  }

  /**
   * Calls the module directly, without the null check.
   */
  public static ActivityCommandClient proxyProvideActivityCommandClient(BackendActivityClientModule instance, CommandQueue commandQueue) {
    return instance.provideActivityCommandClient(commandQueue);
  }
}
