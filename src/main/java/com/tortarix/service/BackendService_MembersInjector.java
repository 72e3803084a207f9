/*
 * Dagger members injector for BackendService. It holds a Provider for CommandBackendSystem, and
 * injectMembers gets an instance from it and writes it straight into the service's
 * commandBackendSystem field. Because of the direct write, that field must be non-private and in
 * the same package.
 */
package com.tortarix.service;

import com.tortarix.service.command.CommandBackendSystem;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackendService_MembersInjector implements MembersInjector<BackendService> {
  private final Provider<CommandBackendSystem> commandBackendSystemProvider;

  public BackendService_MembersInjector(Provider<CommandBackendSystem> commandBackendSystemProvider) {
    this.commandBackendSystemProvider = commandBackendSystemProvider;
  }

  public static MembersInjector<BackendService> create(Provider<CommandBackendSystem> commandBackendSystemProvider) {
    return new BackendService_MembersInjector(commandBackendSystemProvider);
  }

  @Override
  public void injectMembers(BackendService instance) {
    // Each call asks the provider again. Whether this gives a new or a shared instance depends on
    // how the component binds CommandBackendSystem.
    injectCommandBackendSystem(instance, commandBackendSystemProvider.get());
  }

  public static void injectCommandBackendSystem(BackendService instance, CommandBackendSystem commandBackendSystem) {
    instance.commandBackendSystem = commandBackendSystem;
  }
}
