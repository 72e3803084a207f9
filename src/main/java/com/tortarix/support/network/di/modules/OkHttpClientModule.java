package com.tortarix.support.network.di.modules;

import android.content.Context;

import com.tortarix.support.auth.model.AppSessionInterceptor;
import com.tortarix.support.network.model.JWCookieManager;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Supplies the cookie store and the shared OkHttpClient, both singletons.
 */
@dagger.Module
public class OkHttpClientModule {
    @Provides @Singleton
    JWCookieManager provideJWCookieManager(WebkitCookieManagerProxy webkitCookieManagerProxy, Context applicationContext){
        return new JWCookieManager(webkitCookieManagerProxy, applicationContext);
    }

    @Provides @Singleton
    OkHttpClient provideOkHttpClient(AppSessionInterceptor appSessionInterceptor, JWCookieManager jwCookieManager){
        // The session interceptor is an application interceptor, so it runs once per call; logging
        // sits at the network level and shows only request and response lines. Every timeout is 60 seconds.
        return new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(appSessionInterceptor)
                .cookieJar(jwCookieManager)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }
}
