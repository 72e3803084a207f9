/*
 * Produces the NotificationRouteQueueService by calling
 * RouteModule.provideNotificationRouteQueueService. It needs no other dependencies, so only the
 * module is stored.
 */
package com.tortarix.support.route.di.modules;

import com.tortarix.support.route.service.NotificationRouteQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideNotificationRouteQueueServiceFactory
        implements Factory<NotificationRouteQueueService> {
  private final RouteModule module;

  public RouteModule_ProvideNotificationRouteQueueServiceFactory(RouteModule module) {
    this.module = module;
  }

  @Override
  public NotificationRouteQueueService get() {
    // Each call asks the module again, so any singleton reuse comes from how the component wraps
    // this factory.
    return Preconditions.checkNotNull(
        module.provideNotificationRouteQueueService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationRouteQueueService> create(RouteModule module) {
    return new RouteModule_ProvideNotificationRouteQueueServiceFactory(module);
  }

  /**
   * Proxies {@link RouteModule#provideNotificationRouteQueueService()}.
   */
  public static NotificationRouteQueueService proxyProvideNotificationRouteQueueService(
          RouteModule instance) {
    // Calls the module directly and skips the null check in get.
    return instance.provideNotificationRouteQueueService();
  }
}
