/*
 * A Dagger members injector that fills the injected members of a WebActivity. Its providers are
 * passed in once, through create or the constructor, and then kept. injectMembers asks each
 * provider for one object and writes it into the activity. Inherited members are handed to
 * BaseActivity_MembersInjector, and the proxy field is written through injectProxy.
 */
package com.tortarix.support.web.activity;

import android.os.Bundle;

import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.base.audiorecord.model.AudioMP3Recorder;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.audiorecord.model.RecordImageCollection;
import com.tortarix.base.device.model.DeviceMeta;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.service.command.ActivityCommandClient;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.service.ContentImageService;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.network.model.JWCookieManager;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.tortarix.support.offline.service.OfflineAppManager;
import com.tortarix.support.route.model.ActionProcessor;
import com.tortarix.support.route.service.NotificationRouteQueueService;
import com.tortarix.support.route.service.RouteActionProcessor;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.route.service.RouteService;
import com.tortarix.support.third.model.WXShareService;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Injector for WebActivity. It holds one provider per injected member, 28 in all: 27 inherited
 * from the base activity and the cookie manager proxy declared on this activity.
 */
public final class WebActivity_MembersInjector
    implements MembersInjector<WebActivity> {
  /**
   * Each member has its own final provider field, kept for the injector's whole life. Because
   * providers are held instead of objects, every injectMembers call fetches what each provider
   * hands out at that moment, whether a shared instance or a new one.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TortarixConfig> tortarixConfigProvider;

  private final Provider<RouteService> routeServiceProvider;

  /**
   * A Bundle is bound like any service, so whatever this provider returns, null included, reaches
   * the base member unchecked.
   */
  private final Provider<Bundle> instanceStateProvider;

  private final Provider<NotificationRouteQueueService> notificationRouteQueueServiceProvider;

  private final Provider<RouteQueueService> routeQueueServiceProvider;

  private final Provider<AppSessionManager> appSessionManagerProvider;

  private final Provider<RouteActionProcessor> routeActionProcessorProvider;

  private final Provider<ActivityCommandClient> activityCommandClientProvider;

  private final Provider<ContentManager> contentManagerProvider;

  private final Provider<OfflineAppManager> offlineAppManagerProvider;

  private final Provider<ContentImageService> contentImageServiceProvider;

  private final Provider<AudioRecordMediaPlayer> audioRecordMediaPlayerProvider;

  private final Provider<ActionProcessor> actionProcessorProvider;

  private final Provider<IWXAPI> wxapiProvider;

  private final Provider<WXShareService> wxShareServiceProvider;

  private final Provider<JLocalStorage> jLocalStorageProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<DeviceMeta> deviceMetaProvider;

  private final Provider<LanguageSupport> languageSupportProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<RecordImageCollection> recordImageCollectionProvider;

  private final Provider<AudioMP3Recorder> audioMP3RecorderProvider;

  private final Provider<JWCookieManager> jwCookieManagerProvider;

  private final Provider<JSessionLocalStorage> jSessionLocalStorageProvider;

  private final Provider<TortarixCodePush> codePushProvider;

  /**
   * The only provider that feeds a member declared on WebActivity itself, and the one injectProxy
   * writes.
   */
  private final Provider<WebkitCookieManagerProxy> proxyProvider;

  /**
   * The parameter order is the order the arguments must be passed in, and it matches the order the
   * members are injected in; several parameters share no type, but swapping two of the same type
   * would go unnoticed by the compiler.
   */
  public WebActivity_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<TortarixConfig> tortarixConfigProvider,
      Provider<RouteService> routeServiceProvider,
      Provider<Bundle> instanceStateProvider,
      Provider<NotificationRouteQueueService> notificationRouteQueueServiceProvider,
      Provider<RouteQueueService> routeQueueServiceProvider,
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<RouteActionProcessor> routeActionProcessorProvider,
      Provider<ActivityCommandClient> activityCommandClientProvider,
      Provider<ContentManager> contentManagerProvider,
      Provider<OfflineAppManager> offlineAppManagerProvider,
      Provider<ContentImageService> contentImageServiceProvider,
      Provider<AudioRecordMediaPlayer> audioRecordMediaPlayerProvider,
      Provider<ActionProcessor> actionProcessorProvider,
      Provider<IWXAPI> wxapiProvider,
      Provider<WXShareService> wxShareServiceProvider,
      Provider<JLocalStorage> jLocalStorageProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DeviceMeta> deviceMetaProvider,
      Provider<LanguageSupport> languageSupportProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<RecordImageCollection> recordImageCollectionProvider,
      Provider<AudioMP3Recorder> audioMP3RecorderProvider,
      Provider<JWCookieManager> jwCookieManagerProvider,
      Provider<JSessionLocalStorage> jSessionLocalStorageProvider,
      Provider<TortarixCodePush> codePushProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider) {
    // Providers are only stored here; none is called until injectMembers, so building the injector
    // creates no dependencies.
    this.retrofitProvider = retrofitProvider;
    // No argument is checked for null. A null provider is only noticed when injectMembers calls
    // get on it and throws NullPointerException, after every member before it has been set.
    this.okHttpClientProvider = okHttpClientProvider;
    this.tortarixConfigProvider = tortarixConfigProvider;
    this.routeServiceProvider = routeServiceProvider;
    this.instanceStateProvider = instanceStateProvider;
    this.notificationRouteQueueServiceProvider = notificationRouteQueueServiceProvider;
    this.routeQueueServiceProvider = routeQueueServiceProvider;
    this.appSessionManagerProvider = appSessionManagerProvider;
    this.routeActionProcessorProvider = routeActionProcessorProvider;
    this.activityCommandClientProvider = activityCommandClientProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.offlineAppManagerProvider = offlineAppManagerProvider;
    this.contentImageServiceProvider = contentImageServiceProvider;
    this.audioRecordMediaPlayerProvider = audioRecordMediaPlayerProvider;
    this.actionProcessorProvider = actionProcessorProvider;
    this.wxapiProvider = wxapiProvider;
    this.wxShareServiceProvider = wxShareServiceProvider;
    this.jLocalStorageProvider = jLocalStorageProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.deviceMetaProvider = deviceMetaProvider;
    this.languageSupportProvider = languageSupportProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.recordImageCollectionProvider = recordImageCollectionProvider;
    this.audioMP3RecorderProvider = audioMP3RecorderProvider;
    this.jwCookieManagerProvider = jwCookieManagerProvider;
    this.jSessionLocalStorageProvider = jSessionLocalStorageProvider;
    this.codePushProvider = codePushProvider;
    this.proxyProvider = proxyProvider;
  }

  /**
   * Static factory that only forwards to the constructor, with the same parameter order, so
   * callers never name the constructor.
   */
  public static MembersInjector<WebActivity> create(
      Provider<Retrofit> retrofitProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<TortarixConfig> tortarixConfigProvider,
      Provider<RouteService> routeServiceProvider,
      Provider<Bundle> instanceStateProvider,
      Provider<NotificationRouteQueueService> notificationRouteQueueServiceProvider,
      Provider<RouteQueueService> routeQueueServiceProvider,
      Provider<AppSessionManager> appSessionManagerProvider,
      Provider<RouteActionProcessor> routeActionProcessorProvider,
      Provider<ActivityCommandClient> activityCommandClientProvider,
      Provider<ContentManager> contentManagerProvider,
      Provider<OfflineAppManager> offlineAppManagerProvider,
      Provider<ContentImageService> contentImageServiceProvider,
      Provider<AudioRecordMediaPlayer> audioRecordMediaPlayerProvider,
      Provider<ActionProcessor> actionProcessorProvider,
      Provider<IWXAPI> wxapiProvider,
      Provider<WXShareService> wxShareServiceProvider,
      Provider<JLocalStorage> jLocalStorageProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<DeviceMeta> deviceMetaProvider,
      Provider<LanguageSupport> languageSupportProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<RecordImageCollection> recordImageCollectionProvider,
      Provider<AudioMP3Recorder> audioMP3RecorderProvider,
      Provider<JWCookieManager> jwCookieManagerProvider,
      Provider<JSessionLocalStorage> jSessionLocalStorageProvider,
      Provider<TortarixCodePush> codePushProvider,
      Provider<WebkitCookieManagerProxy> proxyProvider) {
    // Each argument goes to the parameter of the same name and position, so create and the
    // constructor must change together when a member is added or removed.
    return new WebActivity_MembersInjector(
        retrofitProvider,
        okHttpClientProvider,
        tortarixConfigProvider,
        routeServiceProvider,
        instanceStateProvider,
        notificationRouteQueueServiceProvider,
        routeQueueServiceProvider,
        appSessionManagerProvider,
        routeActionProcessorProvider,
        activityCommandClientProvider,
        contentManagerProvider,
        offlineAppManagerProvider,
        contentImageServiceProvider,
        audioRecordMediaPlayerProvider,
        actionProcessorProvider,
        wxapiProvider,
        wxShareServiceProvider,
        jLocalStorageProvider,
        locationManagerProvider,
        deviceMetaProvider,
        languageSupportProvider,
        notificationManagerProvider,
        recordImageCollectionProvider,
        audioMP3RecorderProvider,
        jwCookieManagerProvider,
        jSessionLocalStorageProvider,
        codePushProvider,
        proxyProvider);
  }

  /**
   * Fills every injected member of the given activity from the stored providers, in a fixed order:
   * the 27 inherited members first, then the one field declared on this activity. It must run
   * before any code reads those fields, since none is set by the activity itself.
   */
  @Override
  public void injectMembers(WebActivity instance) {
    // Members declared on the base activity are set through its own injector's static methods
    // rather than by direct field writes, so field visibility and any setter logic stay owned by
    // that class; a base member added there must also be added here or it stays unset on this
    // activity.
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectRetrofit(
        instance, retrofitProvider.get());
    // The calls run one after another with no rollback. If a provider's get throws, the members
    // set before it keep their values, the rest stay unset, and the exception leaves
    // injectMembers.
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectOkHttpClient(
        instance, okHttpClientProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectTortarixConfig(
        instance, tortarixConfigProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectRouteService(
        instance, routeServiceProvider.get());
    // The saved state comes from a provider like any other member, so it holds whatever the graph
    // binds for Bundle at injection time, which may differ from the bundle the platform later
    // passes to lifecycle callbacks.
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectInstanceState(
        instance, instanceStateProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectNotificationRouteQueueService(
        instance, notificationRouteQueueServiceProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectRouteQueueService(
        instance, routeQueueServiceProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectAppSessionManager(
        instance, appSessionManagerProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectRouteActionProcessor(
        instance, routeActionProcessorProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectActivityCommandClient(
        instance, activityCommandClientProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectContentManager(
        instance, contentManagerProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectOfflineAppManager(
        instance, offlineAppManagerProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectContentImageService(
        instance, contentImageServiceProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectAudioRecordMediaPlayer(
        instance, audioRecordMediaPlayerProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectActionProcessor(
        instance, actionProcessorProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectWxapi(
        instance, wxapiProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectWxShareService(
        instance, wxShareServiceProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectJLocalStorage(
        instance, jLocalStorageProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectLocationManager(
        instance, locationManagerProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectDeviceMeta(
        instance, deviceMetaProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectLanguageSupport(
        instance, languageSupportProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectNotificationManager(
        instance, notificationManagerProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectRecordImageCollection(
        instance, recordImageCollectionProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectAudioMP3Recorder(
        instance, audioMP3RecorderProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectJwCookieManager(
        instance, jwCookieManagerProvider.get());
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectJSessionLocalStorage(
        instance, jSessionLocalStorageProvider.get());
    // Calling injectMembers again on the same activity asks every provider again and overwrites
    // every member with the new results.
    com.tortarix.app.activity.BaseActivity_MembersInjector.injectCodePush(
        instance, codePushProvider.get());
    // The subclass field is set last, after every inherited member, so anything the proxy setter
    // relies on from the base members is already in place; each provider is asked exactly once per
    // call, so scoping of the returned object is decided by the provider, not here.
    injectProxy(instance, proxyProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private; a null argument is stored as is,
   * since nothing here checks it.
   */
  public static void injectProxy(
      WebActivity instance, WebkitCookieManagerProxy proxy) {
    // A null instance throws NullPointerException here. Because the method is public and static,
    // other code can set this one field without building the whole injector.
    instance.proxy = proxy;
  }
}
