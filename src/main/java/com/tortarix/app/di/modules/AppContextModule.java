/*
 * Dagger module built around one TortarixApp. Its three @Singleton providers give the application
 * context, the application itself and the app's TortarixCodePush. Each is computed on first
 * request and then reused by the component.
 */
package com.tortarix.app.di.modules;

import android.app.Application;
import android.content.Context;

import com.tortarix.app.TortarixApp;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the application, its context and the app's one TortarixCodePush, so the session and the
 * React screens share it.
 */
@Module
public class AppContextModule {

    private final TortarixApp app;

    public AppContextModule(TortarixApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    Context provideApplicationContext() {
        return app.getApplicationContext();
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return app;
    }

    @Provides
    @Singleton
    TortarixCodePush provideCodePush() {
        // Because of @Singleton, every consumer in the component gets the same instance.
        return app.getCodePush();
    }
}
