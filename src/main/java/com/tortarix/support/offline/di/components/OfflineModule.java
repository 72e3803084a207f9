/*
 * Dagger module that supplies the OfflineAppManager, built from the Context, as one shared
 * instance per component.
 */
package com.tortarix.support.offline.di.components;

import android.content.Context;

import com.tortarix.support.offline.service.OfflineAppManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class OfflineModule {

    @Provides
    @Singleton
    OfflineAppManager provideOffineAppManager(Context context) {
        return new OfflineAppManager(context);
    }
}
