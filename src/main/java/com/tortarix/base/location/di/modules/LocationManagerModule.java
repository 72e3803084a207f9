/*
 * Supplies one LocationManager built from the injected Context, scoped @Singleton so a component
 * with that scope shares it.
 */
package com.tortarix.base.location.di.modules;

import android.content.Context;

import com.tortarix.base.location.model.LocationManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LocationManagerModule {
    @Provides
    @Singleton
    LocationManager provideLocationManager(Context context){
        return new LocationManager(context);
    }
}
