/*
 * Supplies a ContentStorageManager built from the injected Context; because it is unscoped, each
 * injection receives a new instance.
 */
package com.tortarix.support.content.di.modules;

import android.content.Context;

import com.tortarix.support.content.model.storage.ContentStorageManager;

import dagger.Module;
import dagger.Provides;

@Module
public class ContentStorageManagerModule {

    @Provides
    ContentStorageManager provideContentStorageManager(Context context) {
        return new ContentStorageManager(context);
    }

}
