/*
 * Builds a RouteActionProcessor from an ActionProcessor provider and a RouteService provider
 * through RouteActivityModule.provideRouteActionProcessor. get resolves both providers per call
 * and rejects a null result. The proxy method calls the module directly without that check.
 */
package com.tortarix.support.route.di.modules;

import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.service.RouteActionProcessor;
import com.tortarix.support.route.service.RouteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteActivityModule_ProvideRouteActionProcessorFactory
        implements Factory<RouteActionProcessor> {
  private final RouteActivityModule module;

  private final Provider<ActionProcessor> actionProcessorProvider;

  private final Provider<RouteService> routeServiceProvider;

  public RouteActivityModule_ProvideRouteActionProcessorFactory(
      RouteActivityModule module,
      Provider<ActionProcessor> actionProcessorProvider,
      Provider<RouteService> routeServiceProvider) {
    this.module = module;
    this.actionProcessorProvider = actionProcessorProvider;
    this.routeServiceProvider = routeServiceProvider;
  }

  @Override
  public RouteActionProcessor get() {
    // The action processor is fetched before the route service, matching the module method's
    // parameter order. The module then swaps them for the RouteActionProcessor constructor.
    return Preconditions.checkNotNull(
        module.provideRouteActionProcessor(
            actionProcessorProvider.get(), routeServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RouteActionProcessor> create(
      RouteActivityModule module,
      Provider<ActionProcessor> actionProcessorProvider,
      Provider<RouteService> routeServiceProvider) {
    return new RouteActivityModule_ProvideRouteActionProcessorFactory(
        module, actionProcessorProvider, routeServiceProvider);
  }

  /**
   * Proxies {@link RouteActivityModule#provideRouteActionProcessor(ActionProcessor,
   * RouteService)}.
   */
  public static RouteActionProcessor proxyProvideRouteActionProcessor(
      RouteActivityModule instance,
      ActionProcessor actionProcessor,
      RouteService routeService) {
    // Forwards the arguments unchanged, with no provider lookup and no null check.
    return instance.provideRouteActionProcessor(actionProcessor, routeService);
  }
}
