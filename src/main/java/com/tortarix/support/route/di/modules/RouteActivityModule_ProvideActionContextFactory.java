/*
 * Builds an ActionContext on demand. get() pulls one value from each of the seven providers and
 * passes them to RouteActivityModule.provideActionContext. A null result fails through
 * Preconditions.checkNotNull with the given message. create is a static equivalent of the
 * constructor. proxyProvideActionContext calls the module method directly with ready instances,
 * skipping the providers and the null check.
 */
package com.tortarix.support.route.di.modules;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.route.model.ActionContext;
import com.tortarix.support.route.service.WebActionProcessor;
import com.tortarix.support.third.model.WXShareService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RouteActivityModule_ProvideActionContextFactory
        implements Factory<ActionContext> {
  /**
   * The module whose provideActionContext does the actual construction.
   */
  private final RouteActivityModule module;

  private final Provider<BaseActivity> activityProvider;

  private final Provider<TortarixConfig> tortarixConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<WebActionProcessor> webActionProcessorProvider;

  private final Provider<AppSessionManager> appSessionManagerProvider;

  private final Provider<WXShareService> wxShareServiceProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * Only stores references. No provider is called until get runs, so dependencies are resolved
   * lazily.
   */
  public RouteActivityModule_ProvideActionContextFactory(
      RouteActivityModule module,
      Provider<BaseActivity> activityProvider,
      Provider<TortarixConfig> tortarixConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<WebActionProcessor> webActionProcessorProvider,
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WXShareService> wxShareServiceProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.tortarixConfigProvider = tortarixConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.webActionProcessorProvider = webActionProcessorProvider;
    this.appSessionManagerProvider = appSessionManagerProvider;
    this.wxShareServiceProvider = wxShareServiceProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public ActionContext get() {
    // Every call queries all seven providers again and calls the module again, because this
    // factory keeps no instance. Reuse of the result depends on how the component wraps the
    // factory, for example in a per-activity cache.
    return Preconditions.checkNotNull(
        module.provideActionContext(
            activityProvider.get(),
            tortarixConfigProvider.get(),
            okHttpClientProvider.get(),
            webActionProcessorProvider.get(),
            appSessionManagerProvider.get(),
            wxShareServiceProvider.get(),
            notificationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, returned under the Factory interface.
   */
  public static Factory<ActionContext> create(
      RouteActivityModule module,
      Provider<BaseActivity> activityProvider,
      Provider<TortarixConfig> tortarixConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<WebActionProcessor> webActionProcessorProvider,
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<WXShareService> wxShareServiceProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new RouteActivityModule_ProvideActionContextFactory(
        module,
        activityProvider,
        tortarixConfigProvider,
        okHttpClientProvider,
        webActionProcessorProvider,
        appSessionManagerProvider,
        wxShareServiceProvider,
        notificationManagerProvider);
  }

  /** Proxies {@link RouteActivityModule#provideActionContext(BaseActivity, TortarixConfig, OkHttpClient, WebActionProcessor, AppSessionManager, WXShareService, NotificationManager)}. */
  public static ActionContext proxyProvideActionContext(
      RouteActivityModule instance,
      BaseActivity activity,
      TortarixConfig tortarixConfig,
      OkHttpClient okHttpClient,
      WebActionProcessor webActionProcessor,
      AppSessionManager appSessionManager,
      WXShareService wxShareService,
      NotificationManager notificationManager) {
    // Unlike get, this does not check for null and forwards whatever the module returns.
    return instance.provideActionContext(
        activity, tortarixConfig, okHttpClient, webActionProcessor, appSessionManager, wxShareService, notificationManager);
  }
}
