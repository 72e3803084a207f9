/*
 * Builds a WebActionProcessor by fetching the activity's Bundle and BaseActivity from providers
 * and passing them to RouteActivityModule.provideWebActionProcessor. get rejects a null result.
 * The proxy method skips providers and the check.
 */
package com.tortarix.support.route.di.modules;

import android.os.Bundle;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.support.route.service.WebActionProcessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RouteActivityModule_ProvideWebActionProcessorFactory
    implements Factory<WebActionProcessor> {
  private final RouteActivityModule module;

  /**
   * Supplies the Bundle handed to WebActionProcessor. Its value depends on how the component binds
   * Bundle.
   */
  private final Provider<Bundle> bundleProvider;

  private final Provider<BaseActivity> activityProvider;

  public RouteActivityModule_ProvideWebActionProcessorFactory(
      RouteActivityModule module,
      Provider<Bundle> bundleProvider,
      Provider<BaseActivity> activityProvider) {
    this.module = module;
    this.bundleProvider = bundleProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public WebActionProcessor get() {
    // The bundle is fetched before the activity, in the module method's parameter order. Both are
    // fetched again on each call.
    return Preconditions.checkNotNull(
        module.provideWebActionProcessor(bundleProvider.get(), activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WebActionProcessor> create(
      RouteActivityModule module,
      Provider<Bundle> bundleProvider,
      Provider<BaseActivity> activityProvider) {
    return new RouteActivityModule_ProvideWebActionProcessorFactory(
        module, bundleProvider, activityProvider);
  }

  /** Proxies {@link RouteActivityModule#provideWebActionProcessor(Bundle, BaseActivity)}. */
  public static WebActionProcessor proxyProvideWebActionProcessor(
      RouteActivityModule instance, Bundle bundle, BaseActivity activity) {
    // A direct call with supplied instances and no null check.
    return instance.provideWebActionProcessor(bundle, activity);
  }
}
