/*
 * Provides one ContentManager per component, built from the injected Context and CommandClient.
 */
package com.tortarix.support.content.di.modules;

import android.content.Context;

import com.tortarix.service.command.CommandClient;
import com.tortarix.support.content.model.ContentManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ContentModule {

    @Provides @Singleton
    ContentManager provideContentManager(Context context,CommandClient commandClient) {
        return new ContentManager(context,commandClient);
    }
}
