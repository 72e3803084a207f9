package com.tortarix.service.di.modules;

import com.tortarix.base.di.scopes.PerActivity;
import com.tortarix.service.command.ActivityCommandClient;
import com.tortarix.service.command.CommandQueue;

import dagger.Provides;

/**
 * Provides activity-level command clients.
 */
@dagger.Module
public class BackendActivityClientModule {

  /**
   * One client per activity scope, built on the shared command queue.
   */
  @Provides
  @PerActivity
  ActivityCommandClient provideActivityCommandClient (CommandQueue commandQueue) {
    return new ActivityCommandClient(commandQueue);
  }

}
