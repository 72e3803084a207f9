/*
 * Supplies one UploadManager per component, constructed from the injected Context.
 */
package com.tortarix.support.content.di.modules;

import android.content.Context;

import com.tortarix.support.content.model.upload.UploadManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ContentUploadManagerModule {


    @Provides @Singleton
    UploadManager provideUploadManager(Context context) {
        return new UploadManager(context);
    }

}
