/*
 * Produces the RouteService by fetching a RouteQueueService from its provider and passing it to
 * RouteModule.provideRouteService. A null result fails in get.
 */
package com.tortarix.support.route.di.modules;

import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.route.service.RouteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteModule_ProvideRouteServiceFactory implements Factory<RouteService> {
  private final RouteModule module;

  private final Provider<RouteQueueService> routeQueueServiceProvider;

  public RouteModule_ProvideRouteServiceFactory(
      RouteModule module, Provider<RouteQueueService> routeQueueServiceProvider) {
    this.module = module;
    this.routeQueueServiceProvider = routeQueueServiceProvider;
  }

  @Override
  public RouteService get() {
    // The queue service provider is called each time. Under singleton scoping the RouteService and
    // other consumers share one RouteQueueService.
    return Preconditions.checkNotNull(
        module.provideRouteService(routeQueueServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RouteService> create(
      RouteModule module, Provider<RouteQueueService> routeQueueServiceProvider) {
    return new RouteModule_ProvideRouteServiceFactory(module, routeQueueServiceProvider);
  }

  /** Proxies {@link RouteModule#provideRouteService(RouteQueueService)}. */
  public static RouteService proxyProvideRouteService(
      RouteModule instance, RouteQueueService queueService) {
    // Uses the supplied queue service directly, with no provider lookup and no null check.
    return instance.provideRouteService(queueService);
  }
}
