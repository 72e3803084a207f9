package com.tortarix.service.di.modules;

import android.content.Context;

import com.tortarix.service.BackendService;
import com.tortarix.service.command.CommandBackendSystem;
import com.tortarix.support.content.model.upload.UploadManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Holds the context and service handed in at construction and exposes them to the graph.
 */
@dagger.Module
public class BackendContextModule {

  BackendService backendService;
  Context context;

  public BackendContextModule(Context context, BackendService backendService) {
    this.context         = context;
    this.backendService  = backendService;
  }

  /**
   * Always returns the context passed to the constructor; a null there fails when the binding is
   * first requested.
   */
  @Provides @Singleton
  Context provideBackendContext () {
    return context;
  }

  /**
   * Built from the graph's context and upload manager, once per component.
   */
  @Provides @Singleton
  CommandBackendSystem provideCommandBackendSystem (Context context, UploadManager uploadManager) {
    return new CommandBackendSystem(context, uploadManager);
  }

}
