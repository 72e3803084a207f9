/*
 * Supplies the application's single NotificationManager to the Dagger graph, built from the shared
 * Retrofit instance, the HTTP client, the route queue, the session manager, local storage and the
 * app config.
 */
package com.tortarix.app.buz.notification.di;

import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.route.service.RouteQueueService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Module
public class NotificationModule {

    /**
     * Scoped as a singleton, so every component that injects NotificationManager shares one
     * instance for the component's lifetime.
     */
    @Provides
    @Singleton
    NotificationManager provideNotificationManager(Retrofit mainRetrofit,
                                                   RouteQueueService routeQueueService,
                                                   AppSessionManager appSessionManager,
                                                   JLocalStorage localStorage,
                                                   TortarixConfig tortarixConfig,
                                                   OkHttpClient mainHttpClient) {
        // The arguments are passed in the constructor's own order, which differs from this
        // method's parameter order.
        return new NotificationManager(tortarixConfig, mainRetrofit,
                mainHttpClient, routeQueueService, appSessionManager, localStorage);
    }

}
