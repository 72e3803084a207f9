/*
 * Retrofit GET that sends app version, type and name as query parameters and emits the parsed
 * AppUpgradeInfo through an RxJava Observable.
 */
package com.tortarix.app.buz.upgrade.api;

import com.tortarix.app.buz.upgrade.model.AppUpgradeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AppUpgradeApi {

    @GET("/api/rbj/global/app_version/app_update")
    Observable<AppUpgradeInfo> appUpgrade(@Query("app_version") String version,@Query("app_type") Integer app_type,@Query("app_name") String app_name);
}
