package com.tortarix.service.di.modules;

import android.content.Context;

import com.tortarix.service.command.CommandBackendSystem;
import com.tortarix.support.content.model.upload.UploadManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the command backend system from the context and upload manager providers.
 */
public final class BackendContextModule_ProvideCommandBackendSystemFactory implements Factory<CommandBackendSystem> {
  private final BackendContextModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UploadManager> uploadManagerProvider;

  public BackendContextModule_ProvideCommandBackendSystemFactory(BackendContextModule module, Provider<Context> contextProvider, Provider<UploadManager> uploadManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.uploadManagerProvider = uploadManagerProvider;
  }

  /**
   * Both dependencies are fetched before the module call, context first.
   */
  @Override
  public CommandBackendSystem get() {
    // A null result raises a NullPointerException; caching comes from the wrapping provider.
    return Preconditions.checkNotNull(module.provideCommandBackendSystem(contextProvider.get(), uploadManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommandBackendSystem> create(BackendContextModule module, Provider<Context> contextProvider, Provider<UploadManager> uploadManagerProvider) {
    return new BackendContextModule_ProvideCommandBackendSystemFactory(module, contextProvider, uploadManagerProvider);
  }

  /**
   * Direct module call with caller-supplied dependencies and no null check.
   */
  public static CommandBackendSystem proxyProvideCommandBackendSystem(BackendContextModule instance, Context context, UploadManager uploadManager) {
    return instance.provideCommandBackendSystem(context, uploadManager);
  }
}
