/*
 * Builds an ActionProcessor by fetching an ActionContext from its provider and passing it to
 * RouteActivityModule.provideActionProcessor. A null result is rejected in get.
 */
package com.tortarix.support.route.di.modules;

import com.tortarix.support.route.model.ActionContext;
import com.tortarix.support.route.model.ActionProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteActivityModule_ProvideActionProcessorFactory
        implements Factory<ActionProcessor> {
  private final RouteActivityModule module;

  private final Provider<ActionContext> actionContextProvider;

  public RouteActivityModule_ProvideActionProcessorFactory(
      RouteActivityModule module, Provider<ActionContext> actionContextProvider) {
    this.module = module;
    this.actionContextProvider = actionContextProvider;
  }

  @Override
  public ActionProcessor get() {
    // The context provider is asked on every call. Whether the same ActionContext comes back
    // depends on that provider's scoping.
    return Preconditions.checkNotNull(
        module.provideActionProcessor(actionContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActionProcessor> create(
      RouteActivityModule module, Provider<ActionContext> actionContextProvider) {
    return new RouteActivityModule_ProvideActionProcessorFactory(module, actionContextProvider);
  }

  /** Proxies {@link RouteActivityModule#provideActionProcessor(ActionContext)}. */
  public static ActionProcessor proxyProvideActionProcessor(
      RouteActivityModule instance, ActionContext context) {
    // A direct call with a caller-supplied context, with no provider lookup and no null check.
    return instance.provideActionProcessor(context);
  }
}
