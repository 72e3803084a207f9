/*
 * Supplies one DeviceInfo per component scope, built by passing the injected Context to its
 * constructor.
 */
package com.tortarix.base.device.di.components;

import android.content.Context;

import com.tortarix.base.device.model.DeviceInfo;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DeviceInfoModule {
  @Provides
  @Singleton
  DeviceInfo provideDeviceInfo(final Context context) {
    return new DeviceInfo(context);
  }
}
