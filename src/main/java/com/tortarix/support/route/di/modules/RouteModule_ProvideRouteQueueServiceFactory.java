/*
 * Produces the RouteQueueService through RouteModule.provideRouteQueueService. It has no
 * dependencies and rejects a null result.
 */
package com.tortarix.support.route.di.modules;

import com.tortarix.support.route.service.RouteQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideRouteQueueServiceFactory
        implements Factory<RouteQueueService> {
  private final RouteModule module;

  public RouteModule_ProvideRouteQueueServiceFactory(RouteModule module) {
    this.module = module;
  }

  @Override
  public RouteQueueService get() {
    // The module is called on every get. Single-instance behaviour relies on the component's
    // wrapping.
    return Preconditions.checkNotNull(
        module.provideRouteQueueService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RouteQueueService> create(RouteModule module) {
    return new RouteModule_ProvideRouteQueueServiceFactory(module);
  }

  /** Proxies {@link RouteModule#provideRouteQueueService()}. */
  public static RouteQueueService proxyProvideRouteQueueService(RouteModule instance) {
    // A direct module call without the null check.
    return instance.provideRouteQueueService();
  }
}
