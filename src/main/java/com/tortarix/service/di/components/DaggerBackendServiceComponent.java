package com.tortarix.service.di.components;

import android.content.Context;

import com.tortarix.base.device.di.components.DeviceInfoModule;
import com.tortarix.service.BackendService;
import com.tortarix.service.BackendService_MembersInjector;
import com.tortarix.service.command.CommandBackendSystem;
import com.tortarix.service.di.modules.BackendContextModule;
import com.tortarix.service.di.modules.BackendContextModule_ProvideBackendContextFactory;
import com.tortarix.service.di.modules.BackendContextModule_ProvideCommandBackendSystemFactory;
import com.tortarix.support.config.di.modules.ConfigModule;
import com.tortarix.support.content.di.modules.ContentUploadManagerModule;
import com.tortarix.support.content.di.modules.ContentUploadManagerModule_ProvideUploadManagerFactory;
import com.tortarix.support.content.model.upload.UploadManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one cached provider per binding, so each value is built once per component.
 */
public final class DaggerBackendServiceComponent implements BackendServiceComponent {
  private Provider<Context> provideBackendContextProvider;

  private Provider<CommandBackendSystem> provideCommandBackendSystemProvider;

  private Provider<UploadManager> provideUploadManagerProvider;

  private DaggerBackendServiceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider is created after the providers it depends on, so context comes
   * first, then upload manager, then the command backend system.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck caches the first result, which gives singleton scope.
    this.provideBackendContextProvider = DoubleCheck.provider(BackendContextModule_ProvideBackendContextFactory.create(builder.backendContextModule));

    this.provideUploadManagerProvider = DoubleCheck.provider(ContentUploadManagerModule_ProvideUploadManagerFactory.create(builder.contentUploadManagerModule, provideBackendContextProvider));

    this.provideCommandBackendSystemProvider = DoubleCheck.provider(BackendContextModule_ProvideCommandBackendSystemFactory.create(builder.backendContextModule, provideBackendContextProvider, provideUploadManagerProvider));
  }

  @Override
  public void injectTo(BackendService backendService) {
    injectBackendService(backendService);
  }

  @Override
  public Context backendContext() {
    return provideBackendContextProvider.get();
  }

  @Override
  public UploadManager uploadManager() {
    return provideUploadManagerProvider.get();
  }

  private BackendService injectBackendService(BackendService instance) {
    // The command backend system is shared; every injected service gets the same one.
    BackendService_MembersInjector.injectCommandBackendSystem(instance, provideCommandBackendSystemProvider.get());
    return instance;
  }

  public static final class Builder {
    private BackendContextModule backendContextModule;

    private ContentUploadManagerModule contentUploadManagerModule;

    private Builder() {
    }

    /**
     * The backend context module must be set because it holds the context and service; the upload
     * module has a no-argument default.
     */
    public BackendServiceComponent build() {
      if (backendContextModule == null) {
        throw new IllegalStateException(BackendContextModule.class.getCanonicalName() + " must be set");
      }
      if (contentUploadManagerModule == null) {
        this.contentUploadManagerModule = new ContentUploadManagerModule();
      }
      return new DaggerBackendServiceComponent(this);
    }

    public Builder backendContextModule(BackendContextModule backendContextModule) {
      this.backendContextModule = Preconditions.checkNotNull(backendContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder configModule(ConfigModule configModule) {
      // Only null-checked; the instance is not stored.
      Preconditions.checkNotNull(configModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
      Preconditions.checkNotNull(deviceInfoModule);
      return this;
    }

    /**
     * Replaces the default upload module; null is rejected.
     */
    public Builder contentUploadManagerModule(ContentUploadManagerModule contentUploadManagerModule) {
      this.contentUploadManagerModule = Preconditions.checkNotNull(contentUploadManagerModule);
      return this;
    }
  }
}
