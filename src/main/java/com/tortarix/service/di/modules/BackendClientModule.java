package com.tortarix.service.di.modules;

import android.content.Context;

import com.tortarix.service.command.CommandClient;
import com.tortarix.service.command.CommandQueue;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the command queue and client as singletons.
 */
@dagger.Module
public class BackendClientModule {

  @Provides @Singleton
  CommandQueue provideCommandQueue (Context context) {
    return new CommandQueue(context);
  }

  /**
   * The client wraps the single shared queue, so all clients see the same queue.
   */
  @Provides @Singleton
  CommandClient provideCommandClient (CommandQueue commandQueue) {
    return new CommandClient(commandQueue);
  }

}
