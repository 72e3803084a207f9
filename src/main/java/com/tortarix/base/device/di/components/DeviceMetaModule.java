/*
 * Supplies one DeviceMeta per component scope, built by passing the injected Context to its
 * constructor.
 */
package com.tortarix.base.device.di.components;

import android.content.Context;

import com.tortarix.base.device.model.DeviceMeta;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DeviceMetaModule {
  @Provides
  @Singleton
  DeviceMeta providerDeviceMeta(final Context context) {
    return new DeviceMeta(context);
  }
}
