/*
 * Application-wide Dagger graph: each listed module contributes bindings, and the @Singleton scope
 * gives one shared instance of each scoped binding for the component's lifetime. The provision
 * methods below are the component's public surface. ActivityComponent declares this component as a
 * dependency, so any type that activity-level code needs, or that is injected into BaseActivity,
 * WebActivity or XTortarixWebView, must be exposed here, even when a module already provides it.
 * Removing a method can therefore break the activity graph at compile time.
 */
package com.tortarix.app.di.components;

import android.app.Application;
import android.content.Context;

import com.tortarix.app.buz.notification.di.NotificationModule;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.app.di.modules.AppContextModule;
import com.tortarix.base.audiorecord.di.modules.AudioModule;
import com.tortarix.base.audiorecord.model.AudioMP3Recorder;
import com.tortarix.base.audiorecord.model.AudioRecordMediaPlayer;
import com.tortarix.base.audiorecord.model.RecordImageCollection;
import com.tortarix.base.device.di.components.DeviceInfoModule;
import com.tortarix.base.device.di.components.DeviceMetaModule;
import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.base.device.model.DeviceMeta;
import com.tortarix.base.di.components.PicassoModule;
import com.tortarix.base.jlocalstorage.di.modules.JLocalStorageModule;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.base.jlocalstorage.model.JSessionLocalStorage;
import com.tortarix.base.location.di.modules.LocationManagerModule;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.service.command.CommandQueue;
import com.tortarix.service.di.modules.BackendClientModule;
import com.tortarix.support.auth.di.modules.AuthModule;
import com.tortarix.support.auth.model.AppSessionInterceptor;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.di.modules.ConfigModule;
import com.tortarix.support.config.model.TortarixConfig;
import com.tortarix.support.content.di.modules.ContentModule;
import com.tortarix.support.content.di.modules.ContentStorageManagerModule;
import com.tortarix.support.content.model.ContentManager;
import com.tortarix.support.content.model.storage.ContentStorageManager;
import com.tortarix.support.lang.di.modules.LanguageSupportModule;
import com.tortarix.support.lang.model.LanguageSupport;
import com.tortarix.support.network.di.modules.MainRetrofitModule;
import com.tortarix.support.network.di.modules.OkHttpClientModule;
import com.tortarix.support.network.model.JWCookieManager;
import com.tortarix.support.offline.di.components.OfflineModule;
import com.tortarix.support.offline.model.codepush.TortarixCodePush;
import com.tortarix.support.offline.service.OfflineAppManager;
import com.tortarix.support.route.di.modules.RouteModule;
import com.tortarix.support.route.service.NotificationRouteQueueService;
import com.tortarix.support.route.service.RouteQueueService;
import com.tortarix.support.route.service.RouteService;
import com.tortarix.support.third.di.modules.WeChatModule;
import com.tortarix.support.web.di.modules.XWebModule;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@Singleton
@Component(
        modules = {
                AppContextModule.class,
                ConfigModule.class,
                RouteModule.class,
                OkHttpClientModule.class,
                MainRetrofitModule.class,
                AuthModule.class,
                DeviceInfoModule.class,
                DeviceMetaModule.class,
                BackendClientModule.class,
                PicassoModule.class,
                ContentStorageManagerModule.class,
                OfflineModule.class,

                XWebModule.class,
                WeChatModule.class,
                JLocalStorageModule.class,
                ContentModule.class,
                LocationManagerModule.class,
                LanguageSupportModule.class,
                AudioModule.class,
                NotificationModule.class
        }
)
public interface AppComponent
{

    // Provides
    Application application();

    // Exposed separately from Application because Dagger matches exact types and will not hand out
    // Application where Context is requested.
    Context appContext();

    TortarixConfig tortarixConfig();

    // The session interceptor, the session manager and both cookie managers are each exposed on
    // their own, so activity-level code can reach them directly.
    AppSessionInterceptor appSessionInterceptor();

    AppSessionManager appSessionManager();

    JWCookieManager jwCookieManager();

    WebkitCookieManagerProxy webkitCookieManagerProxy();

    OkHttpClient okHttpClient();

    // Activity-scoped code can obtain this Retrofit only through this method.
    Retrofit retrofit();

    CommandQueue commandQueue();

    DeviceInfo deviceInfo();

    DeviceMeta deviceMeta();

    Picasso picasso();

    RouteService routeService();

    RouteQueueService routeQueueService();

    ContentStorageManager contentStorageManager();

    OfflineAppManager offlineAppManager();

    // IWXAPI is the WeChat OpenSDK entry point; exposing it lets activity-level WeChat code share
    // the app-wide instance.
    IWXAPI iwxapi();

    // Persistent and session local storage are separate types, so each needs its own provision
    // method.
    JLocalStorage jLocalStorage();

    JSessionLocalStorage jSessionLocalStorage();

    ContentManager contentManager();

    // This is the project's LocationManager type, not android.location.LocationManager, as the
    // import shows.
    LocationManager locationManager();

    LanguageSupport languageSupport();

    AudioMP3Recorder audioMP3Recorder();

    AudioRecordMediaPlayer audioRecordMediaPlayer();

    RecordImageCollection recordImageCollection();

    TortarixCodePush tortarixCodePush();

    NotificationRouteQueueService notificationRouteQueueService();

    // This NotificationManager is the project's own model class, unrelated to the
    // android.app.NotificationManager that UpgradeHelper uses for its download channel.
    NotificationManager notificationManager();
}
