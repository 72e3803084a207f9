/*
 * Builds NotificationManager instances for the injection graph by pulling each dependency from its
 * own Provider and handing them to NotificationModule.provideNotificationManager. Dependencies are
 * resolved lazily, only when get() is called. create() and the constructor wire the providers, and
 * the static proxy method calls the module directly with values that are already resolved.
 */
package com.tortarix.app.buz.notification.di;

import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.route.service.RouteQueueService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NotificationModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  /**
   * Module instance whose provideNotificationManager does the real construction.
   */
  private final NotificationModule module;
  /**
   * One provider per dependency, resolved on each get(). None is read at construction time.
   */
  private final Provider<Retrofit> mainRetrofitProvider;
  private final Provider<RouteQueueService> routeQueueServiceProvider;
  private final Provider<AppSessionManager> appSessionManagerProvider;
  private final Provider<JLocalStorage> jLocalStorageProvider;
  private final Provider<TortarixConfig> tortarixConfigProvider;
  private final Provider<OkHttpClient> mainHttpClientProvider;

  /**
   * Only stores the module and providers. Nothing is resolved until get().
   */
  public NotificationModule_ProvideNotificationManagerFactory(
      NotificationModule module,
      Provider<Retrofit> mainRetrofitProvider,
      Provider<RouteQueueService> routeQueueServiceProvider,
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<JLocalStorage> jLocalStorageProvider,
      Provider<TortarixConfig> tortarixConfigProvider,
      Provider<OkHttpClient> mainHttpClientProvider) {
    this.module = module;
    this.mainRetrofitProvider = mainRetrofitProvider;
    this.routeQueueServiceProvider = routeQueueServiceProvider;
    this.appSessionManagerProvider = appSessionManagerProvider;
    this.jLocalStorageProvider = jLocalStorageProvider;
    this.tortarixConfigProvider = tortarixConfigProvider;
    this.mainHttpClientProvider = mainHttpClientProvider;
  }

  /**
   * Caches nothing itself: each call resolves all six providers and builds a new
   * NotificationManager.
   */
  @Override
  public NotificationManager get() {
    // If the module method returns null, Preconditions.checkNotNull throws NullPointerException
    // with the message below instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideNotificationManager(
            mainRetrofitProvider.get(),
            routeQueueServiceProvider.get(),
            appSessionManagerProvider.get(),
            jLocalStorageProvider.get(),
            tortarixConfigProvider.get(),
            mainHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory, equivalent to calling the constructor with the same arguments.
   */
  public static Factory<NotificationManager> create(
      NotificationModule module,
      Provider<Retrofit> mainRetrofitProvider,
      Provider<RouteQueueService> routeQueueServiceProvider,
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<JLocalStorage> jLocalStorageProvider,
      Provider<TortarixConfig> tortarixConfigProvider,
      Provider<OkHttpClient> mainHttpClientProvider) {
    return new NotificationModule_ProvideNotificationManagerFactory(
        module,
        mainRetrofitProvider,
        routeQueueServiceProvider,
        appSessionManagerProvider,
        jLocalStorageProvider,
        tortarixConfigProvider,
        mainHttpClientProvider);
  }

  /** Proxies {@link NotificationModule#provideNotificationManager(Retrofit, RouteQueueService, AppSessionManager, JLocalStorage, TortarixConfig, OkHttpClient)}. */
  public static NotificationManager proxyProvideNotificationManager(
      NotificationModule instance,
      Retrofit mainRetrofit,
      RouteQueueService routeQueueService,
      AppSessionManager appSessionManager,
      JLocalStorage localStorage,
      TortarixConfig tortarixConfig,
      OkHttpClient mainHttpClient) {
    // Calls the module method with values that are already resolved, bypassing the providers and
    // the null check in get().
    return instance.provideNotificationManager(
        mainRetrofit,
        routeQueueService,
        appSessionManager,
        localStorage,
        tortarixConfig,
        mainHttpClient);
  }
}
