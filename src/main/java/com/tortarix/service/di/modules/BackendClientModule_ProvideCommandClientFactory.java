package com.tortarix.service.di.modules;

import com.tortarix.service.command.CommandClient;
import com.tortarix.service.command.CommandQueue;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a command client from the queue provider; a null result is rejected.
 */
public final class BackendClientModule_ProvideCommandClientFactory implements Factory<CommandClient> {
  private final BackendClientModule module;

  private final Provider<CommandQueue> commandQueueProvider;

  public BackendClientModule_ProvideCommandClientFactory(BackendClientModule module, Provider<CommandQueue> commandQueueProvider) {
    this.module = module;
    this.commandQueueProvider = commandQueueProvider;
  }

  @Override
  public CommandClient get() {
    // The queue is fetched from its provider on every call.
    return Preconditions.checkNotNull(module.provideCommandClient(commandQueueProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommandClient> create(BackendClientModule module, Provider<CommandQueue> commandQueueProvider) {
    return new BackendClientModule_ProvideCommandClientFactory(module, commandQueueProvider);
  }

  /**
   * Bypasses the null check and any scoping.
   */
  public static CommandClient proxyProvideCommandClient(BackendClientModule instance, CommandQueue commandQueue) {
    return instance.provideCommandClient(commandQueue);
  }
}
