package com.tortarix.service.di.components;

import android.content.Context;

import com.tortarix.base.device.di.components.DeviceInfoModule;
import com.tortarix.service.BackendService;
import com.tortarix.service.di.modules.BackendContextModule;
import com.tortarix.support.config.di.modules.ConfigModule;
import com.tortarix.support.content.di.modules.ContentUploadManagerModule;
import com.tortarix.support.content.model.upload.UploadManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton graph for the backend service; modules listed here supply its context, config, device
 * info and uploads.
 */
@Singleton
@Component(
        modules = {
                BackendContextModule.class,
                ConfigModule.class,
                DeviceInfoModule.class,
                ContentUploadManagerModule.class
        }
)
public interface BackendServiceComponent {

  // Fills the injectable fields of the given service.
  void injectTo (BackendService backendService);

  Context backendContext ();

  // Returns the same instance on every call within this component.
  UploadManager uploadManager ();

}
