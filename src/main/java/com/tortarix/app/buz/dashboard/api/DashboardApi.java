/*
 * Retrofit declaration of a single GET call that returns the dashboard list as an RxJava
 * Observable.
 */
package com.tortarix.app.buz.dashboard.api;

import com.tortarix.app.buz.dashboard.model.Dashboard;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface DashboardApi {
    @GET("/dashboard/base_interfaces/load_dashboards.json")
    Observable<List<Dashboard>> loadDashboards();
}
