/*
 * Declares app-wide singletons for route queueing: a RouteQueueService, a RouteService built on
 * that same queue service, and a separate NotificationRouteQueueService. With @Singleton, the
 * component reuses each one.
 */
package com.tortarix.support.route.di.modules;

import com.tortarix.support.route.service.NotificationRouteQueueService;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.route.service.RouteService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class RouteModule {

    @Singleton
    @Provides
    RouteQueueService provideRouteQueueService() {
        return new RouteQueueService();
    }

    @Singleton
    @Provides
    RouteService provideRouteService(RouteQueueService routeQueueService) {
        return new RouteService(routeQueueService);
    }

    @Provides
    @Singleton
    NotificationRouteQueueService provideNotificationRouteQueueService() {
        return new NotificationRouteQueueService();
    }

}
