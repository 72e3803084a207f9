/*
 * Assembles the app's shared services into one dependency graph and hands them out through the
 * AppComponent accessors. Builder collects module instances, build() fills in defaults for every
 * module except AppContextModule, and the constructor's initialize step wires one Provider per
 * binding, passing earlier providers into later factories. Nearly every binding is wrapped in
 * DoubleCheck, so the object is created lazily on the first get() and that same instance is
 * returned for the life of this component. Picasso and ContentStorageManager are the exceptions:
 * their accessors call the module on every request, with nothing cached here.
 */
package com.tortarix.app.di.components;

import android.app.Application;
import android.content.Context;

import com.tortarix.app.buz.notification.di.NotificationModule;
import com.tortarix.app.buz.notification.di.NotificationModule_ProvideNotificationManagerFactory;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.app.di.modules.AppContextModule;
import com.tortarix.app.di.modules.AppContextModule_ProvideApplicationContextFactory;
import com.tortarix.app.di.modules.AppContextModule_ProvideApplicationFactory;
import com.tortarix.app.di.modules.AppContextModule_ProvideCodePushFactory;
import com.tortarix.base.audiorecord.di.modules.AudioModule;
import com.tortarix.base.audiorecord.di.modules.AudioModule_ProvideAudioMP3RecorderFactory;
import com.tortarix.base.audiorecord.di.modules.AudioModule_ProvideAudioRecordMediaPlayerFactory;
import com.tortarix.base.audiorecord.di.modules.AudioModule_ProvideRecordImageCollectionFactory;
import com.tortarix.base.audiorecord.model.AudioMP3Recorder;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.audiorecord.model.RecordImageCollection;
import com.tortarix.base.device.di.components.DeviceInfoModule;
import com.tortarix.base.device.di.components.DeviceInfoModule_ProvideDeviceInfoFactory;
import com.tortarix.base.device.di.components.DeviceMetaModule;
import com.tortarix.base.device.di.components.DeviceMetaModule_ProviderDeviceMetaFactory;
import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.base.device.model.DeviceMeta;
import com.tortarix.base.di.components.PicassoModule;
import com.tortarix.base.di.components.PicassoModule_ProvidePicassoFactory;
import com.tortarix.base.jlocalstorage.di.modules.JLocalStorageModule;
import com.tortarix.base.jlocalstorage.di.modules.JLocalStorageModule_ProvideJLocalStorageFactory;
import com.tortarix.base.jlocalstorage.di.modules.JLocalStorageModule_ProvideJSessionLocalStorageFactory;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;
import com.tortarix.base.location.di.modules.LocationManagerModule;
import com.tortarix.base.location.di.modules.LocationManagerModule_ProvideLocationManagerFactory;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.service.command.CommandClient;
import com.tortarix.service.command.CommandQueue;
import com.tortarix.service.di.modules.BackendClientModule;
import com.tortarix.service.di.modules.BackendClientModule_ProvideCommandClientFactory;
import com.tortarix.service.di.modules.BackendClientModule_ProvideCommandQueueFactory;
import com.tortarix.support.auth.di.modules.AuthModule;
import com.tortarix.support.auth.di.modules.AuthModule_ProvideAppSessionInterceptorFactory;
import com.tortarix.support.auth.di.modules.AuthModule_ProvideAppSessionManagerFactory;
import com.tortarix.support.auth.model.AppSessionInterceptor;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.di.modules.ConfigModule;
import com.tortarix.support.config.di.modules.ConfigModule_ProvideTortarixConfigFactory;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.content.di.modules.ContentModule;
import com.tortarix.support.content.di.modules.ContentModule_ProvideContentManagerFactory;
import com.tortarix.support.content.di.modules.ContentStorageManagerModule;
import com.tortarix.support.content.di.modules.ContentStorageManagerModule_ProvideContentStorageManagerFactory;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.lang.di.modules.LanguageSupportModule;
import com.tortarix.support.lang.di.modules.LanguageSupportModule_ProvideLanguageSupportFactory;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.network.di.modules.MainRetrofitModule;
import com.tortarix.support.network.di.modules.MainRetrofitModule_ProvideRetrofitFactory;
import com.tortarix.support.network.di.modules.OkHttpClientModule;
import com.tortarix.support.network.di.modules.OkHttpClientModule_ProvideJWCookieManagerFactory;
import com.tortarix.support.network.di.modules.OkHttpClientModule_ProvideOkHttpClientFactory;
import com.tortarix.support.network.model.JWCookieManager;
import com.tortarix.support.offline.di.components.OfflineModule;
import com.tortarix.support.offline.di.components.OfflineModule_ProvideOffineAppManagerFactory;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.tortarix.support.offline.service.OfflineAppManager;
import com.tortarix.support.route.di.modules.RouteModule;
import com.tortarix.support.route.di.modules.RouteModule_ProvideNotificationRouteQueueServiceFactory;
import com.tortarix.support.route.di.modules.RouteModule_ProvideRouteQueueServiceFactory;
import com.tortarix.support.route.di.modules.RouteModule_ProvideRouteServiceFactory;
import com.tortarix.support.route.service.NotificationRouteQueueService;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.route.service.RouteService;
import com.tortarix.support.third.di.modules.WeChatModule;
import com.tortarix.support.third.di.modules.WeChatModule_ProvideIWXAPIFactory;
import com.tortarix.support.web.di.modules.XWebModule;
import com.tortarix.support.web.di.modules.XWebModule_ProvideWebkitCookieManagerProxyFactory;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Held as a module rather than a Provider because contentStorageManager() calls into it directly
   * on each request instead of going through a cached binding.
   */
  private ContentStorageManagerModule contentStorageManagerModule;

  /**
   * Kept for the same reason as contentStorageManagerModule: picasso() invokes this module on
   * every call, so no Provider field exists for Picasso.
   */
  private PicassoModule picassoModule;

  /**
   * Root binding for most of the graph; over a dozen factories below receive this provider, so it
   * must be assigned first in initialize().
   */
  private Provider<Context> provideApplicationContextProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<RouteQueueService> provideRouteQueueServiceProvider;

  private Provider<RouteService> provideRouteServiceProvider;

  private Provider<NotificationRouteQueueService> provideNotificationRouteQueueServiceProvider;

  private Provider<TortarixConfig> provideTortarixConfigProvider;

  private Provider<DeviceInfo> provideDeviceInfoProvider;

  private Provider<JLocalStorage> provideJLocalStorageProvider;

  private Provider<TortarixCodePush> provideCodePushProvider;

  /**
   * Shared by the interceptor, the notification manager and the appSessionManager() accessor;
   * because it is cached, all three see one and the same session manager.
   */
  private Provider<AppSessionManager> provideAppSessionManagerProvider;

  private Provider<AppSessionInterceptor> provideAppSessionInterceptorProvider;

  private Provider<WebkitCookieManagerProxy> provideWebkitCookieManagerProxyProvider;

  private Provider<JWCookieManager> provideJWCookieManagerProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<DeviceMeta> providerDeviceMetaProvider;

  private Provider<CommandQueue> provideCommandQueueProvider;

  private Provider<JSessionLocalStorage> provideJSessionLocalStorageProvider;

  private Provider<OfflineAppManager> provideOffineAppManagerProvider;

  private Provider<IWXAPI> provideIWXAPIProvider;

  private Provider<CommandClient> provideCommandClientProvider;

  private Provider<ContentManager> provideContentManagerProvider;

  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<LanguageSupport> provideLanguageSupportProvider;

  private Provider<RecordImageCollection> provideRecordImageCollectionProvider;

  private Provider<AudioMP3Recorder> provideAudioMP3RecorderProvider;

  private Provider<AudioRecordMediaPlayer> provideAudioRecordMediaPlayerProvider;

  private Provider<NotificationManager> provideNotificationManagerProvider;

  /**
   * Private so a component can only come from Builder.build(), which guarantees every module field
   * on the builder is non-null before initialize() reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory captures the provider field's value at the moment create() runs,
   * so a provider must be assigned before any later factory that takes it, or that factory would
   * hold null. No service object is built here; construction waits until the first get() on each
   * provider.
   */
  private void initialize(final Builder builder) {
    // Context comes from the mandatory AppContextModule; every factory below that needs a Context
    // shares this single cached provider.
    this.provideApplicationContextProvider =
        DoubleCheck.provider(
            AppContextModule_ProvideApplicationContextFactory.create(builder.appContextModule));

    this.provideApplicationProvider =
        DoubleCheck.provider(
            AppContextModule_ProvideApplicationFactory.create(builder.appContextModule));

    // Assigned before the route service because the next factory takes this provider as its
    // dependency.
    this.provideRouteQueueServiceProvider =
        DoubleCheck.provider(RouteModule_ProvideRouteQueueServiceFactory.create(builder.routeModule));

    // The route service receives the cached queue provider, so whatever queue it obtains is the
    // same instance routeQueueService() returns.
    this.provideRouteServiceProvider =
        DoubleCheck.provider(
            RouteModule_ProvideRouteServiceFactory.create(
                builder.routeModule, provideRouteQueueServiceProvider));

    this.provideNotificationRouteQueueServiceProvider =
        DoubleCheck.provider(
            RouteModule_ProvideNotificationRouteQueueServiceFactory.create(builder.routeModule));

    // Configuration depends only on the context; it is consumed later by Retrofit and by the
    // notification manager.
    this.provideTortarixConfigProvider =
        DoubleCheck.provider(
            ConfigModule_ProvideTortarixConfigFactory.create(
                builder.configModule, provideApplicationContextProvider));

    this.provideDeviceInfoProvider =
        DoubleCheck.provider(
            DeviceInfoModule_ProvideDeviceInfoFactory.create(
                builder.deviceInfoModule, provideApplicationContextProvider));

    this.provideJLocalStorageProvider =
        DoubleCheck.provider(
            JLocalStorageModule_ProvideJLocalStorageFactory.create(
                builder.jLocalStorageModule, provideApplicationContextProvider));

    // Code push needs only its module, but it must exist before the session manager, which takes
    // it as one of three inputs.
    this.provideCodePushProvider =
        DoubleCheck.provider(
            AppContextModule_ProvideCodePushFactory.create(builder.appContextModule));

    // Session manager combines device info, persistent local storage and code push; all three
    // providers are assigned above, so none is passed as null.
    this.provideAppSessionManagerProvider =
        DoubleCheck.provider(
            AuthModule_ProvideAppSessionManagerFactory.create(
                builder.authModule,
                provideDeviceInfoProvider,
                provideJLocalStorageProvider,
                provideCodePushProvider));

    // Interceptor is built from the session manager provider and is later installed into the
    // OkHttp client by its factory.
    this.provideAppSessionInterceptorProvider =
        DoubleCheck.provider(
            AuthModule_ProvideAppSessionInterceptorFactory.create(
                builder.authModule, provideAppSessionManagerProvider));

    // Cookie manager proxy is created ahead of the JW cookie manager, which needs it as its first
    // input.
    this.provideWebkitCookieManagerProxyProvider =
        DoubleCheck.provider(
            XWebModule_ProvideWebkitCookieManagerProxyFactory.create(
                builder.xWebModule, provideApplicationContextProvider));

    this.provideJWCookieManagerProvider =
        DoubleCheck.provider(
            OkHttpClientModule_ProvideJWCookieManagerFactory.create(
                builder.okHttpClientModule,
                provideWebkitCookieManagerProxyProvider,
                provideApplicationContextProvider));

    // HTTP client joins the auth chain (device info, storage, code push, session manager,
    // interceptor) with the cookie chain (proxy, JW cookie manager); the first okHttpClient() or
    // retrofit() call therefore builds every object along both chains.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientModule_ProvideOkHttpClientFactory.create(
                builder.okHttpClientModule,
                provideAppSessionInterceptorProvider,
                provideJWCookieManagerProvider));

    // Retrofit depends on both config and the HTTP client, so it must come after both providers
    // are assigned.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            MainRetrofitModule_ProvideRetrofitFactory.create(
                builder.mainRetrofitModule, provideTortarixConfigProvider, provideOkHttpClientProvider));

    this.providerDeviceMetaProvider =
        DoubleCheck.provider(
            DeviceMetaModule_ProviderDeviceMetaFactory.create(
                builder.deviceMetaModule, provideApplicationContextProvider));

    // Command queue must precede the command client, which in turn must precede the content
    // manager; this is a three-step chain in this method.
    this.provideCommandQueueProvider =
        DoubleCheck.provider(
            BackendClientModule_ProvideCommandQueueFactory.create(
                builder.backendClientModule, provideApplicationContextProvider));

    // Module copied from the builder rather than wrapped in a provider; picasso() will read it on
    // each call.
    this.picassoModule = builder.picassoModule;

    // Uses the same jLocalStorageModule instance as the persistent storage binding above, but a
    // separate factory and a separate cached instance.
    this.provideJSessionLocalStorageProvider =
        DoubleCheck.provider(
            JLocalStorageModule_ProvideJSessionLocalStorageFactory.create(
                builder.jLocalStorageModule, provideApplicationContextProvider));

    // Copied for contentStorageManager(), which calls the module directly each time.
    this.contentStorageManagerModule = builder.contentStorageManagerModule;

    this.provideOffineAppManagerProvider =
        DoubleCheck.provider(
            OfflineModule_ProvideOffineAppManagerFactory.create(
                builder.offlineModule, provideApplicationContextProvider));

    // The IWXAPI instance is built from the shared context and cached like the other bindings.
    this.provideIWXAPIProvider =
        DoubleCheck.provider(
            WeChatModule_ProvideIWXAPIFactory.create(builder.weChatModule, provideApplicationContextProvider));

    // Command client wraps the cached command queue, so commandQueue() and the client share one
    // queue object.
    this.provideCommandClientProvider =
        DoubleCheck.provider(
            BackendClientModule_ProvideCommandClientFactory.create(
                builder.backendClientModule, provideCommandQueueProvider));

    // Content manager takes both the context and the command client; its first get() will also
    // create the client and queue if not yet made.
    this.provideContentManagerProvider =
        DoubleCheck.provider(
            ContentModule_ProvideContentManagerFactory.create(
                builder.contentModule, provideApplicationContextProvider, provideCommandClientProvider));

    this.provideLocationManagerProvider =
        DoubleCheck.provider(
            LocationManagerModule_ProvideLocationManagerFactory.create(
                builder.locationManagerModule, provideApplicationContextProvider));

    this.provideLanguageSupportProvider =
        DoubleCheck.provider(
            LanguageSupportModule_ProvideLanguageSupportFactory.create(
                builder.languageSupportModule, provideApplicationContextProvider));

    this.provideRecordImageCollectionProvider =
        DoubleCheck.provider(
            AudioModule_ProvideRecordImageCollectionFactory.create(
                builder.audioModule, provideApplicationContextProvider));

    // Recorder needs no other binding, only the audio module.
    this.provideAudioMP3RecorderProvider =
        DoubleCheck.provider(AudioModule_ProvideAudioMP3RecorderFactory.create(builder.audioModule));

    // Player likewise depends only on the audio module; its cached instance is separate from the
    // recorder's.
    this.provideAudioRecordMediaPlayerProvider =
        DoubleCheck.provider(
            AudioModule_ProvideAudioRecordMediaPlayerFactory.create(builder.audioModule));

    // Assigned last because it pulls in six earlier providers (Retrofit, route queue, session
    // manager, local storage, config, HTTP client); moving it above any of them would pass a null
    // provider.
    this.provideNotificationManagerProvider =
        DoubleCheck.provider(
            NotificationModule_ProvideNotificationManagerFactory.create(
                builder.notificationModule,
                provideRetrofitProvider,
                provideRouteQueueServiceProvider,
                provideAppSessionManagerProvider,
                provideJLocalStorageProvider,
                provideTortarixConfigProvider,
                provideOkHttpClientProvider));
  }

  @Override
  public Context appContext() {
    // After the first call the same context object is returned each time, because the provider is
    // cached.
    return provideApplicationContextProvider.get();
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public RouteService routeService() {
    // If the route queue was never requested, this call creates it too, and later
    // routeQueueService() calls return that same queue.
    return provideRouteServiceProvider.get();
  }

  @Override
  public RouteQueueService routeQueueService() {
    return provideRouteQueueServiceProvider.get();
  }

  @Override
  public NotificationRouteQueueService notificationRouteQueueService() {
    return provideNotificationRouteQueueServiceProvider.get();
  }

  @Override
  public TortarixConfig tortarixConfig() {
    return provideTortarixConfigProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    // The first call triggers construction of config, the HTTP client and everything the client
    // depends on; later calls return the cached Retrofit.
    return provideRetrofitProvider.get();
  }

  @Override
  public OkHttpClient okHttpClient() {
    return provideOkHttpClientProvider.get();
  }

  @Override
  public AppSessionManager appSessionManager() {
    return provideAppSessionManagerProvider.get();
  }

  @Override
  public AppSessionInterceptor appSessionInterceptor() {
    return provideAppSessionInterceptorProvider.get();
  }

  @Override
  public DeviceInfo deviceInfo() {
    return provideDeviceInfoProvider.get();
  }

  @Override
  public DeviceMeta deviceMeta() {
    return providerDeviceMetaProvider.get();
  }

  @Override
  public CommandQueue commandQueue() {
    return provideCommandQueueProvider.get();
  }

  @Override
  public Picasso picasso() {
    // Not cached: the module's provide method runs on every call, with the current context. A null
    // result from the module is turned into a NullPointerException carrying the given message
    // instead of being returned.
    return Preconditions.checkNotNull(
        PicassoModule_ProvidePicassoFactory.proxyProvidePicasso(
            picassoModule, provideApplicationContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public JSessionLocalStorage jSessionLocalStorage() {
    return provideJSessionLocalStorageProvider.get();
  }

  @Override
  public ContentStorageManager contentStorageManager() {
    // Same pattern as picasso(): no instance is held here, the module is asked each time, and a
    // null from it fails fast with a NullPointerException.
    return Preconditions.checkNotNull(
        ContentStorageManagerModule_ProvideContentStorageManagerFactory
            .proxyProvideContentStorageManager(
                contentStorageManagerModule, provideApplicationContextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public OfflineAppManager offlineAppManager() {
    // Cached; the offline manager was wired with only the context, so this call does not trigger
    // any network objects.
    return provideOffineAppManagerProvider.get();
  }

  @Override
  public WebkitCookieManagerProxy webkitCookieManagerProxy() {
    // Returns the same proxy instance that the JW cookie manager was built with.
    return provideWebkitCookieManagerProxyProvider.get();
  }

  @Override
  public IWXAPI iwxapi() {
    return provideIWXAPIProvider.get();
  }

  @Override
  public JLocalStorage jLocalStorage() {
    // Same cached storage instance given to the session manager and notification manager.
    return provideJLocalStorageProvider.get();
  }

  @Override
  public ContentManager contentManager() {
    return provideContentManagerProvider.get();
  }

  @Override
  public LocationManager locationManager() {
    return provideLocationManagerProvider.get();
  }

  @Override
  public LanguageSupport languageSupport() {
    return provideLanguageSupportProvider.get();
  }

  @Override
  public TortarixCodePush tortarixCodePush() {
    // Same cached instance the session manager received during its construction.
    return provideCodePushProvider.get();
  }

  @Override
  public RecordImageCollection recordImageCollection() {
    return provideRecordImageCollectionProvider.get();
  }

  @Override
  public AudioMP3Recorder audioMP3Recorder() {
    return provideAudioMP3RecorderProvider.get();
  }

  @Override
  public AudioRecordMediaPlayer audioRecordMediaPlayer() {
    return provideAudioRecordMediaPlayerProvider.get();
  }

  @Override
  public JWCookieManager jwCookieManager() {
    // Cached cookie manager shared with the HTTP client that was built from it.
    return provideJWCookieManagerProvider.get();
  }

  @Override
  public NotificationManager notificationManager() {
    // First call may build most of the network and auth graph, since the notification manager
    // depends on six other bindings.
    return provideNotificationManagerProvider.get();
  }

  /**
   * Collects module instances before the component exists; only AppContextModule must be supplied,
   * every other module falls back to a fresh default in build().
   */
  public static final class Builder {
    private AudioModule audioModule;

    private BackendClientModule backendClientModule;

    private JLocalStorageModule jLocalStorageModule;

    private AuthModule authModule;

    private NotificationModule notificationModule;

    private ContentStorageManagerModule contentStorageManagerModule;

    private XWebModule xWebModule;

    private DeviceInfoModule deviceInfoModule;

    private OkHttpClientModule okHttpClientModule;

    private OfflineModule offlineModule;

    private ContentModule contentModule;

    private RouteModule routeModule;

    private WeChatModule weChatModule;

    private DeviceMetaModule deviceMetaModule;

    private AppContextModule appContextModule;

    private PicassoModule picassoModule;

    private MainRetrofitModule mainRetrofitModule;

    private LocationManagerModule locationManagerModule;

    private LanguageSupportModule languageSupportModule;

    private ConfigModule configModule;

    /**
     * Private so builders are obtained only through DaggerAppComponent.builder().
     */
    private Builder() {
    }

    /**
     * Fills in missing modules and creates the component. Calling build() twice gives two
     * components with separate cached instances but the same module objects.
     */
    public AppComponent build() {
      // No default is made for this module, so a builder without it fails here with
      // IllegalStateException instead of later inside a factory.
      if (appContextModule == null) {
        throw new IllegalStateException(
            AppContextModule.class.getCanonicalName() + " must be set");
      }
      // Each default is created only when the slot is still null, so any module passed to a setter
      // is kept as given.
      if (routeModule == null) {
        this.routeModule = new RouteModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (deviceInfoModule == null) {
        this.deviceInfoModule = new DeviceInfoModule();
      }
      if (jLocalStorageModule == null) {
        this.jLocalStorageModule = new JLocalStorageModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (xWebModule == null) {
        this.xWebModule = new XWebModule();
      }
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new OkHttpClientModule();
      }
      if (mainRetrofitModule == null) {
        this.mainRetrofitModule = new MainRetrofitModule();
      }
      if (deviceMetaModule == null) {
        this.deviceMetaModule = new DeviceMetaModule();
      }
      if (backendClientModule == null) {
        this.backendClientModule = new BackendClientModule();
      }
      if (picassoModule == null) {
        this.picassoModule = new PicassoModule();
      }
      if (contentStorageManagerModule == null) {
        this.contentStorageManagerModule = new ContentStorageManagerModule();
      }
      if (offlineModule == null) {
        this.offlineModule = new OfflineModule();
      }
      if (weChatModule == null) {
        this.weChatModule = new WeChatModule();
      }
      if (contentModule == null) {
        this.contentModule = new ContentModule();
      }
      if (locationManagerModule == null) {
        this.locationManagerModule = new LocationManagerModule();
      }
      if (languageSupportModule == null) {
        this.languageSupportModule = new LanguageSupportModule();
      }
      if (audioModule == null) {
        this.audioModule = new AudioModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appContextModule(AppContextModule appContextModule) {
      // Setters reject null at once with a NullPointerException, so build() never sees a null it
      // did not default; a second call to a setter replaces the earlier module.
      this.appContextModule = Preconditions.checkNotNull(appContextModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder routeModule(RouteModule routeModule) {
      this.routeModule = Preconditions.checkNotNull(routeModule);
      return this;
    }

    public Builder okHttpClientModule(OkHttpClientModule okHttpClientModule) {
      this.okHttpClientModule = Preconditions.checkNotNull(okHttpClientModule);
      return this;
    }

    public Builder mainRetrofitModule(MainRetrofitModule mainRetrofitModule) {
      this.mainRetrofitModule = Preconditions.checkNotNull(mainRetrofitModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
      this.deviceInfoModule = Preconditions.checkNotNull(deviceInfoModule);
      return this;
    }

    public Builder deviceMetaModule(DeviceMetaModule deviceMetaModule) {
      this.deviceMetaModule = Preconditions.checkNotNull(deviceMetaModule);
      return this;
    }

    public Builder backendClientModule(BackendClientModule backendClientModule) {
      this.backendClientModule = Preconditions.checkNotNull(backendClientModule);
      return this;
    }

    public Builder picassoModule(PicassoModule picassoModule) {
      // Whatever module is set here is the one picasso() consults on every request for the life of
      // the component.
      this.picassoModule = Preconditions.checkNotNull(picassoModule);
      return this;
    }

    public Builder contentStorageManagerModule(
        ContentStorageManagerModule contentStorageManagerModule) {
      // This module is read by contentStorageManager() on each call, not only once at wiring time.
      this.contentStorageManagerModule = Preconditions.checkNotNull(contentStorageManagerModule);
      return this;
    }

    public Builder offlineModule(OfflineModule offlineModule) {
      this.offlineModule = Preconditions.checkNotNull(offlineModule);
      return this;
    }

    public Builder xWebModule(XWebModule xWebModule) {
      this.xWebModule = Preconditions.checkNotNull(xWebModule);
      return this;
    }

    public Builder weChatModule(WeChatModule weChatModule) {
      this.weChatModule = Preconditions.checkNotNull(weChatModule);
      return this;
    }

    public Builder jLocalStorageModule(JLocalStorageModule jLocalStorageModule) {
      // One module serves both the persistent and the session storage bindings.
      this.jLocalStorageModule = Preconditions.checkNotNull(jLocalStorageModule);
      return this;
    }

    public Builder contentModule(ContentModule contentModule) {
      this.contentModule = Preconditions.checkNotNull(contentModule);
      return this;
    }

    public Builder locationManagerModule(LocationManagerModule locationManagerModule) {
      this.locationManagerModule = Preconditions.checkNotNull(locationManagerModule);
      return this;
    }

    public Builder languageSupportModule(LanguageSupportModule languageSupportModule) {
      this.languageSupportModule = Preconditions.checkNotNull(languageSupportModule);
      return this;
    }

    public Builder audioModule(AudioModule audioModule) {
      this.audioModule = Preconditions.checkNotNull(audioModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      // Last setter; like the others it returns the builder so calls can be chained before
      // build().
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }
  }
}
