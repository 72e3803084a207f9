/*
 * Dagger module that builds the singleton Retrofit for the main host. Gson converts JSON, the
 * injected OkHttpClient carries requests, and Rx calls subscribe on a fixed six-thread pool.
 */
package com.tortarix.support.network.di.modules;

import com.tortarix.support.config.model.TortarixConfig;

import dagger.Provides;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

@dagger.Module
public class MainRetrofitModule {
    @Provides @Singleton
    Retrofit provideRetrofit(TortarixConfig tortarixConfig, OkHttpClient okHttpClient){

        // Threads are named from "MainHttp", and false makes them non-daemon. Under @Singleton,
        // this pool is built once per component.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(6, Util.threadFactory("MainHttp", false));

        return new Retrofit.Builder()
                .baseUrl(tortarixConfig.getMainHost())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.from(service)))
                .client(okHttpClient)
                .build();
    }
}
