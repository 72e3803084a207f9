package com.tortarix.app.activity;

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
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Injector for BaseActivity, one provider per injected member, 27 in all. Its static inject*
 * methods are also what the components and the subclass injectors call to set each member.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<TortarixConfig> tortarixConfigProvider;

  private final Provider<RouteService> routeServiceProvider;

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

  public BaseActivity_MembersInjector(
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
      Provider<TortarixCodePush> codePushProvider) {
    this.retrofitProvider = retrofitProvider;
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
  }

  public static MembersInjector<BaseActivity> create(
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
      Provider<TortarixCodePush> codePushProvider) {
    return new BaseActivity_MembersInjector(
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
        codePushProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
    injectTortarixConfig(instance, tortarixConfigProvider.get());
    injectRouteService(instance, routeServiceProvider.get());
    injectInstanceState(instance, instanceStateProvider.get());
    injectNotificationRouteQueueService(instance, notificationRouteQueueServiceProvider.get());
    injectRouteQueueService(instance, routeQueueServiceProvider.get());
    injectAppSessionManager(instance, appSessionManagerProvider.get());
    injectRouteActionProcessor(instance, routeActionProcessorProvider.get());
    injectActivityCommandClient(instance, activityCommandClientProvider.get());
    injectContentManager(instance, contentManagerProvider.get());
    injectOfflineAppManager(instance, offlineAppManagerProvider.get());
    injectContentImageService(instance, contentImageServiceProvider.get());
    injectAudioRecordMediaPlayer(instance, audioRecordMediaPlayerProvider.get());
    injectActionProcessor(instance, actionProcessorProvider.get());
    injectWxapi(instance, wxapiProvider.get());
    injectWxShareService(instance, wxShareServiceProvider.get());
    injectJLocalStorage(instance, jLocalStorageProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectDeviceMeta(instance, deviceMetaProvider.get());
    injectLanguageSupport(instance, languageSupportProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectRecordImageCollection(instance, recordImageCollectionProvider.get());
    injectAudioMP3Recorder(instance, audioMP3RecorderProvider.get());
    injectJwCookieManager(instance, jwCookieManagerProvider.get());
    injectJSessionLocalStorage(instance, jSessionLocalStorageProvider.get());
    injectCodePush(instance, codePushProvider.get());
  }

  public static void injectRetrofit(BaseActivity instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectOkHttpClient(BaseActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectTortarixConfig(BaseActivity instance, TortarixConfig tortarixConfig) {
    instance.tortarixConfig = tortarixConfig;
  }

  public static void injectRouteService(BaseActivity instance, RouteService routeService) {
    instance.routeService = routeService;
  }

  public static void injectInstanceState(BaseActivity instance, Bundle instanceState) {
    instance.instanceState = instanceState;
  }

  public static void injectNotificationRouteQueueService(BaseActivity instance, NotificationRouteQueueService notificationRouteQueueService) {
    instance.notificationRouteQueueService = notificationRouteQueueService;
  }

  public static void injectRouteQueueService(BaseActivity instance, RouteQueueService routeQueueService) {
    instance.routeQueueService = routeQueueService;
  }

  public static void injectAppSessionManager(BaseActivity instance, AppSessionManager appSessionManager) {
    instance.appSessionManager = appSessionManager;
  }

  public static void injectRouteActionProcessor(BaseActivity instance, RouteActionProcessor routeActionProcessor) {
    instance.routeActionProcessor = routeActionProcessor;
  }

  public static void injectActivityCommandClient(BaseActivity instance, ActivityCommandClient activityCommandClient) {
    instance.activityCommandClient = activityCommandClient;
  }

  public static void injectContentManager(BaseActivity instance, ContentManager contentManager) {
    instance.contentManager = contentManager;
  }

  public static void injectOfflineAppManager(BaseActivity instance, OfflineAppManager offlineAppManager) {
    instance.offlineAppManager = offlineAppManager;
  }

  public static void injectContentImageService(BaseActivity instance, ContentImageService contentImageService) {
    instance.contentImageService = contentImageService;
  }

  public static void injectAudioRecordMediaPlayer(BaseActivity instance, AudioRecordMediaPlayer audioRecordMediaPlayer) {
    instance.audioRecordMediaPlayer = audioRecordMediaPlayer;
  }

  public static void injectActionProcessor(BaseActivity instance, ActionProcessor actionProcessor) {
    instance.actionProcessor = actionProcessor;
  }

  public static void injectWxapi(BaseActivity instance, IWXAPI wxapi) {
    instance.wxapi = wxapi;
  }

  public static void injectWxShareService(BaseActivity instance, WXShareService wxShareService) {
    instance.wxShareService = wxShareService;
  }

  public static void injectJLocalStorage(BaseActivity instance, JLocalStorage jLocalStorage) {
    instance.jLocalStorage = jLocalStorage;
  }

  public static void injectLocationManager(BaseActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectDeviceMeta(BaseActivity instance, DeviceMeta deviceMeta) {
    instance.deviceMeta = deviceMeta;
  }

  public static void injectLanguageSupport(BaseActivity instance, LanguageSupport languageSupport) {
    instance.languageSupport = languageSupport;
  }

  public static void injectNotificationManager(BaseActivity instance, NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectRecordImageCollection(BaseActivity instance, RecordImageCollection recordImageCollection) {
    instance.recordImageCollection = recordImageCollection;
  }

  public static void injectAudioMP3Recorder(BaseActivity instance, AudioMP3Recorder audioMP3Recorder) {
    instance.audioMP3Recorder = audioMP3Recorder;
  }

  public static void injectJwCookieManager(BaseActivity instance, JWCookieManager jwCookieManager) {
    instance.jwCookieManager = jwCookieManager;
  }

  public static void injectJSessionLocalStorage(BaseActivity instance, JSessionLocalStorage jSessionLocalStorage) {
    instance.jSessionLocalStorage = jSessionLocalStorage;
  }

  public static void injectCodePush(BaseActivity instance, TortarixCodePush codePush) {
    instance.codePush = codePush;
  }
}
