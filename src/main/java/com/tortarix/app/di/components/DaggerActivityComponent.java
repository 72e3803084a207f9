/*
 * Builds and hands out the objects that activities and their web views need, joining services from
 * an app-wide AppComponent with per-activity objects made by activity-level modules. The Builder
 * gathers the modules and the AppComponent, and the constructor then runs initialize once to wire
 * every provider field. After that, each inject method writes values into the target's fields.
 * App-wide values are re-read from AppComponent on every use. Activity-level values are wrapped
 * with DoubleCheck, so one component hands the same instance to every target it injects. The call
 * order is builder(), the setters, build(), then inject or activity().
 */
package com.tortarix.app.di.components;

import android.content.Context;
import android.os.Bundle;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.activity.BaseActivity_MembersInjector;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.app.di.modules.ActivityModule;
import com.tortarix.app.di.modules.ActivityModule_ActivityFactory;
import com.tortarix.app.di.modules.ActivityModule_BundleFactory;
import com.tortarix.service.command.ActivityCommandClient;
import com.tortarix.service.command.CommandQueue;
import com.tortarix.service.di.modules.BackendActivityClientModule;
import com.tortarix.service.di.modules.BackendActivityClientModule_ProvideActivityCommandClientFactory;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.content.di.modules.ContentImageServiceModule;
import com.tortarix.support.content.di.modules.ContentImageServiceModule_ProvideContentImageServiceFactory;
import com.tortarix.support.route.di.modules.RouteActivityModule;
import com.tortarix.support.route.di.modules.RouteActivityModule_ProvideActionContextFactory;
import com.tortarix.support.route.di.modules.RouteActivityModule_ProvideActionProcessorFactory;
import com.tortarix.support.route.di.modules.RouteActivityModule_ProvideRouteActionProcessorFactory;
import com.tortarix.support.route.di.modules.RouteActivityModule_ProvideWebActionProcessorFactory;
import com.tortarix.support.route.model.ActionContext;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.service.RouteActionProcessor;
import com.tortarix.support.route.service.RouteService;
import com.tortarix.support.route.service.WebActionProcessor;
import com.tortarix.support.third.di.modules.WeChatActivityModule;
import com.tortarix.support.third.di.modules.WeChatActivityModule_ProvideWXShareServiceFactory;
import com.tortarix.support.third.model.WXShareService;
import com.tortarix.support.web.activity.WebActivity;
import com.tortarix.support.web.activity.WebActivity_MembersInjector;
import com.tortarix.support.web.view.XTortarixWebView;
import com.tortarix.support.web.view.XTortarixWebView_MembersInjector;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Cached Bundle from ActivityModule. Every BaseActivity or WebActivity injected by this
   * component receives this same Bundle as its instance state.
   */
  private Provider<Bundle> bundleProvider;

  private Provider<BaseActivity> activityProvider;

  /**
   * Parent graph for app-wide services. The inject methods call it directly for most fields, and
   * the adapter providers below forward to it.
   */
  private AppComponent appComponent;

  /**
   * This and the other appComponent-backed providers are not cached here. Each get() asks
   * AppComponent again, so whether an instance is reused depends on AppComponent.
   */
  private Provider<TortarixConfig> tortarixConfigProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Context> appContextProvider;

  private Provider<AppSessionManager> appSessionManagerProvider;

  private Provider<IWXAPI> iwxapiProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  /**
   * Cached per component. It is built from the Bundle and activity providers on its first get().
   */
  private Provider<WebActionProcessor> provideWebActionProcessorProvider;

  private Provider<WXShareService> provideWXShareServiceProvider;

  /**
   * Cached per component and fed by seven providers. The first request for an action processor or
   * a route action processor builds this, which in turn builds the web action processor and the
   * share service if they are not built yet.
   */
  private Provider<ActionContext> provideActionContextProvider;

  private Provider<ActionProcessor> provideActionProcessorProvider;

  private Provider<RouteService> routeServiceProvider;

  private Provider<RouteActionProcessor> provideRouteActionProcessorProvider;

  private Provider<CommandQueue> commandQueueProvider;

  private Provider<ActivityCommandClient> provideActivityCommandClientProvider;

  /**
   * Kept as a module, not a provider. The content image service is therefore built anew inside
   * each inject call rather than cached.
   */
  private ContentImageServiceModule contentImageServiceModule;

  /**
   * Private, so only Builder.build can create a component, and it does so only after its checks
   * pass.
   */
  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Java passes a field's current value, so a provider must be assigned
   * before it is handed to a factory that depends on it. If it is not, null is captured and any
   * later assignment never reaches that factory. For example, the web action processor needs the
   * Bundle and activity providers assigned on the lines before it, and the action context needs
   * the web action processor and the share service. The action processor needs the action context,
   * and the route action processor needs both the action processor and routeServiceProvider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
    // DoubleCheck calls the module factory on the first get() and returns that same object on
    // every later get(), locking so that concurrent first calls still produce only one instance.
    this.bundleProvider = DoubleCheck.provider(ActivityModule_BundleFactory.create(builder.activityModule));
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.tortarixConfigProvider = new TortarixConfigProvider(builder.appComponent);
    this.okHttpClientProvider = new OkHttpClientProvider(builder.appComponent);
    this.provideWebActionProcessorProvider = DoubleCheck.provider(RouteActivityModule_ProvideWebActionProcessorFactory.create(builder.routeActivityModule, bundleProvider, activityProvider));
    this.appSessionManagerProvider = new AppSessionManagerProvider(builder.appComponent);
    this.iwxapiProvider = new IwxapiProvider(builder.appComponent);
    this.appContextProvider = new AppContextProvider(builder.appComponent);
    // Cached share service, built on first use from the IWXAPI, session manager and app context
    // adapters.
    this.provideWXShareServiceProvider = DoubleCheck.provider(WeChatActivityModule_ProvideWXShareServiceFactory.create(builder.weChatActivityModule, iwxapiProvider, appSessionManagerProvider, appContextProvider));
    this.notificationManagerProvider = new NotificationManagerProvider(builder.appComponent);
    this.provideActionContextProvider = DoubleCheck.provider(RouteActivityModule_ProvideActionContextFactory.create(builder.routeActivityModule, activityProvider, tortarixConfigProvider, okHttpClientProvider, provideWebActionProcessorProvider, appSessionManagerProvider, provideWXShareServiceProvider, notificationManagerProvider));
    // Cached, so the route action processor and the actionProcessor field injected into activities
    // end up with the same ActionProcessor instance.
    this.provideActionProcessorProvider = DoubleCheck.provider(RouteActivityModule_ProvideActionProcessorFactory.create(builder.routeActivityModule, provideActionContextProvider));
    this.routeServiceProvider = new RouteServiceProvider(builder.appComponent);
    this.provideRouteActionProcessorProvider = DoubleCheck.provider(RouteActivityModule_ProvideRouteActionProcessorFactory.create(builder.routeActivityModule, provideActionProcessorProvider, routeServiceProvider));
    this.commandQueueProvider = new CommandQueueProvider(builder.appComponent);
    // Depends only on the app-wide CommandQueue, so building it never triggers the route or action
    // chain.
    this.provideActivityCommandClientProvider = DoubleCheck.provider(BackendActivityClientModule_ProvideActivityCommandClientFactory.create(builder.backendActivityClientModule, commandQueueProvider));
    // Copied from the builder last. It is only read inside the inject methods, never during
    // wiring.
    this.contentImageServiceModule = builder.contentImageServiceModule;
  }

  /**
   * Delegates to the helper and discards the returned instance. The activity's fields are filled
   * in place.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(XTortarixWebView tortarixWebView) {
    injectXTortarixWebView(tortarixWebView);
  }

  @Override
  public void inject(WebActivity webActivity) {
    injectWebActivity(webActivity);
  }

  /**
   * Returns the cached activity from ActivityModule, so repeated calls yield the same object.
   */
  @Override
  public BaseActivity activity() {
    return activityProvider.get();
  }

  /**
   * Sets fields one by one in a fixed order. Each AppComponent value is wrapped in checkNotNull,
   * so a null throws NullPointerException with the given message. Fields assigned before the
   * failing line stay set, leaving the activity partly injected.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectRetrofit(instance, Preconditions.checkNotNull(appComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectOkHttpClient(instance, Preconditions.checkNotNull(appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectTortarixConfig(instance, Preconditions.checkNotNull(appComponent.tortarixConfig(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectRouteService(instance, Preconditions.checkNotNull(appComponent.routeService(), "Cannot return null from a non-@Nullable component method"));
    // No null check is applied at this line. The Bundle is passed through exactly as the cached
    // provider yields it.
    BaseActivity_MembersInjector.injectInstanceState(instance, bundleProvider.get());
    BaseActivity_MembersInjector.injectNotificationRouteQueueService(instance, Preconditions.checkNotNull(appComponent.notificationRouteQueueService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectRouteQueueService(instance, Preconditions.checkNotNull(appComponent.routeQueueService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppSessionManager(instance, Preconditions.checkNotNull(appComponent.appSessionManager(), "Cannot return null from a non-@Nullable component method"));
    // On the first injection by this component, this get() builds the whole cached action chain.
    // Later injections reuse it.
    BaseActivity_MembersInjector.injectRouteActionProcessor(instance, provideRouteActionProcessorProvider.get());
    BaseActivity_MembersInjector.injectActivityCommandClient(instance, provideActivityCommandClientProvider.get());
    // contentManager() is called again further down for the content image service. Whether both
    // calls return one object is up to AppComponent.
    BaseActivity_MembersInjector.injectContentManager(instance, Preconditions.checkNotNull(appComponent.contentManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectOfflineAppManager(instance, Preconditions.checkNotNull(appComponent.offlineAppManager(), "Cannot return null from a non-@Nullable component method"));
    // Builds a fresh content image service from the module plus picasso, contentManager and
    // contentStorageManager, each of which is null-checked first. The result itself is also
    // checked, and a null result gets the @Provides message instead of the component-method one.
    BaseActivity_MembersInjector.injectContentImageService(instance, Preconditions.checkNotNull(ContentImageServiceModule_ProvideContentImageServiceFactory.proxyProvideContentImageService(contentImageServiceModule, Preconditions.checkNotNull(appComponent.picasso(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.contentManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.contentStorageManager(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method"));
    BaseActivity_MembersInjector.injectAudioRecordMediaPlayer(instance, Preconditions.checkNotNull(appComponent.audioRecordMediaPlayer(), "Cannot return null from a non-@Nullable component method"));
    // Same cached instance that the route action processor injected above wraps.
    BaseActivity_MembersInjector.injectActionProcessor(instance, provideActionProcessorProvider.get());
    // Taken straight from AppComponent. The share service injected next got its IWXAPI through
    // iwxapiProvider, which also forwards to AppComponent.
    BaseActivity_MembersInjector.injectWxapi(instance, Preconditions.checkNotNull(appComponent.iwxapi(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectWxShareService(instance, provideWXShareServiceProvider.get());
    BaseActivity_MembersInjector.injectJLocalStorage(instance, Preconditions.checkNotNull(appComponent.jLocalStorage(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(appComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectDeviceMeta(instance, Preconditions.checkNotNull(appComponent.deviceMeta(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLanguageSupport(instance, Preconditions.checkNotNull(appComponent.languageSupport(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectNotificationManager(instance, Preconditions.checkNotNull(appComponent.notificationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectRecordImageCollection(instance, Preconditions.checkNotNull(appComponent.recordImageCollection(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAudioMP3Recorder(instance, Preconditions.checkNotNull(appComponent.audioMP3Recorder(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectJwCookieManager(instance, Preconditions.checkNotNull(appComponent.jwCookieManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectJSessionLocalStorage(instance, Preconditions.checkNotNull(appComponent.jSessionLocalStorage(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCodePush(instance, Preconditions.checkNotNull(appComponent.tortarixCodePush(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Injects only three app-wide fields. Because it touches no cached provider, injecting a web
   * view never triggers creation of the activity-level chain.
   */
  private XTortarixWebView injectXTortarixWebView(XTortarixWebView instance) {
    XTortarixWebView_MembersInjector.injectAppSessionManager(instance, Preconditions.checkNotNull(appComponent.appSessionManager(), "Cannot return null from a non-@Nullable component method"));
    XTortarixWebView_MembersInjector.injectProxy(instance, Preconditions.checkNotNull(appComponent.webkitCookieManagerProxy(), "Cannot return null from a non-@Nullable component method"));
    XTortarixWebView_MembersInjector.injectDeviceInfo(instance, Preconditions.checkNotNull(appComponent.deviceInfo(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Repeats the BaseActivity field sequence, which the Java types allow only if WebActivity is a
   * BaseActivity subtype, and then adds the cookie proxy. The list is kept separately from
   * injectBaseActivity, so a field added there is not injected into WebActivity unless it is added
   * here too.
   */
  private WebActivity injectWebActivity(WebActivity instance) {
    BaseActivity_MembersInjector.injectRetrofit(instance, Preconditions.checkNotNull(appComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectOkHttpClient(instance, Preconditions.checkNotNull(appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectTortarixConfig(instance, Preconditions.checkNotNull(appComponent.tortarixConfig(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectRouteService(instance, Preconditions.checkNotNull(appComponent.routeService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectInstanceState(instance, bundleProvider.get());
    BaseActivity_MembersInjector.injectNotificationRouteQueueService(instance, Preconditions.checkNotNull(appComponent.notificationRouteQueueService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectRouteQueueService(instance, Preconditions.checkNotNull(appComponent.routeQueueService(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAppSessionManager(instance, Preconditions.checkNotNull(appComponent.appSessionManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectRouteActionProcessor(instance, provideRouteActionProcessorProvider.get());
    BaseActivity_MembersInjector.injectActivityCommandClient(instance, provideActivityCommandClientProvider.get());
    BaseActivity_MembersInjector.injectContentManager(instance, Preconditions.checkNotNull(appComponent.contentManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectOfflineAppManager(instance, Preconditions.checkNotNull(appComponent.offlineAppManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectContentImageService(instance, Preconditions.checkNotNull(ContentImageServiceModule_ProvideContentImageServiceFactory.proxyProvideContentImageService(contentImageServiceModule, Preconditions.checkNotNull(appComponent.picasso(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.contentManager(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.contentStorageManager(), "Cannot return null from a non-@Nullable component method")), "Cannot return null from a non-@Nullable @Provides method"));
    BaseActivity_MembersInjector.injectAudioRecordMediaPlayer(instance, Preconditions.checkNotNull(appComponent.audioRecordMediaPlayer(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectActionProcessor(instance, provideActionProcessorProvider.get());
    BaseActivity_MembersInjector.injectWxapi(instance, Preconditions.checkNotNull(appComponent.iwxapi(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectWxShareService(instance, provideWXShareServiceProvider.get());
    BaseActivity_MembersInjector.injectJLocalStorage(instance, Preconditions.checkNotNull(appComponent.jLocalStorage(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLocationManager(instance, Preconditions.checkNotNull(appComponent.locationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectDeviceMeta(instance, Preconditions.checkNotNull(appComponent.deviceMeta(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectLanguageSupport(instance, Preconditions.checkNotNull(appComponent.languageSupport(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectNotificationManager(instance, Preconditions.checkNotNull(appComponent.notificationManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectRecordImageCollection(instance, Preconditions.checkNotNull(appComponent.recordImageCollection(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectAudioMP3Recorder(instance, Preconditions.checkNotNull(appComponent.audioMP3Recorder(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectJwCookieManager(instance, Preconditions.checkNotNull(appComponent.jwCookieManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectJSessionLocalStorage(instance, Preconditions.checkNotNull(appComponent.jSessionLocalStorage(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCodePush(instance, Preconditions.checkNotNull(appComponent.tortarixCodePush(), "Cannot return null from a non-@Nullable component method"));
    // Set after all base fields. A null proxy from AppComponent throws after the base fields are
    // already in place.
    WebActivity_MembersInjector.injectProxy(instance, Preconditions.checkNotNull(appComponent.webkitCookieManagerProxy(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Static nested class, so it holds only the AppComponent and no reference to the outer
   * component. It and the other adapter classes below forward each get() to one AppComponent
   * method with a null check.
   */
  private static class TortarixConfigProvider implements Provider<TortarixConfig> {
    private final AppComponent appComponent;

    TortarixConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public TortarixConfig get() {
      return Preconditions.checkNotNull(appComponent.tortarixConfig(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final AppComponent appComponent;

    OkHttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNull(appComponent.okHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AppSessionManagerProvider implements Provider<AppSessionManager> {
    private final AppComponent appComponent;

    AppSessionManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppSessionManager get() {
      return Preconditions.checkNotNull(appComponent.appSessionManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IwxapiProvider implements Provider<IWXAPI> {
    private final AppComponent appComponent;

    IwxapiProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IWXAPI get() {
      return Preconditions.checkNotNull(appComponent.iwxapi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to appContext(), which is the Context passed into the share service factory.
   */
  private static class AppContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    AppContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.appContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class NotificationManagerProvider implements Provider<NotificationManager> {
    private final AppComponent appComponent;

    NotificationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationManager get() {
      return Preconditions.checkNotNull(appComponent.notificationManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RouteServiceProvider implements Provider<RouteService> {
    private final AppComponent appComponent;

    RouteServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RouteService get() {
      return Preconditions.checkNotNull(appComponent.routeService(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the CommandQueue consumed only by the activity command client factory.
   */
  private static class CommandQueueProvider implements Provider<CommandQueue> {
    private final AppComponent appComponent;

    CommandQueueProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CommandQueue get() {
      return Preconditions.checkNotNull(appComponent.commandQueue(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects modules and the parent component. Each setter rejects null at once and may be called
   * again, with the last value winning. Once build() has run, later setter calls do not affect the
   * component already built.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private RouteActivityModule routeActivityModule;

    private WeChatActivityModule weChatActivityModule;

    private BackendActivityClientModule backendActivityClientModule;

    private ContentImageServiceModule contentImageServiceModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Validates and fills defaults, then constructs the component. ActivityModule is checked
     * first, so a builder missing both ActivityModule and AppComponent reports ActivityModule. For
     * example, builder().appComponent(app).build() throws IllegalStateException naming
     * ActivityModule.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Optional modules fall back to no-argument instances. The two required ones have no default
      // because the activity and the app services cannot be created here.
      if (routeActivityModule == null) {
         this.routeActivityModule = new RouteActivityModule();
      }
      if (weChatActivityModule == null) {
         this.weChatActivityModule = new WeChatActivityModule();
      }
      if (backendActivityClientModule == null) {
         this.backendActivityClientModule = new BackendActivityClientModule();
      }
      if (contentImageServiceModule == null) {
         this.contentImageServiceModule = new ContentImageServiceModule();
      }
      // Checked after the defaults are made, so a missing AppComponent still throws even though
      // the optional modules were already created.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      // The component reads the builder's fields once during initialize and keeps its own
      // references from then on.
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Because null is rejected here, a null activityModule in build() can only mean the setter
      // was never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder routeActivityModule(RouteActivityModule routeActivityModule) {
      this.routeActivityModule = Preconditions.checkNotNull(routeActivityModule);
      return this;
    }

    public Builder backendActivityClientModule(BackendActivityClientModule backendActivityClientModule) {
      this.backendActivityClientModule = Preconditions.checkNotNull(backendActivityClientModule);
      return this;
    }

    public Builder contentImageServiceModule(ContentImageServiceModule contentImageServiceModule) {
      this.contentImageServiceModule = Preconditions.checkNotNull(contentImageServiceModule);
      return this;
    }

    public Builder weChatActivityModule(WeChatActivityModule weChatActivityModule) {
      this.weChatActivityModule = Preconditions.checkNotNull(weChatActivityModule);
      return this;
    }

    /**
     * Required. Every adapter provider and every inject method reads services through this
     * reference.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
