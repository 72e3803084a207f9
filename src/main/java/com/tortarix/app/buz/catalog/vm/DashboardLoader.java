/*
 * Fetches dashboards through DashboardViewModel each time run is called. Results are delivered on
 * the Android main thread to the callback given at construction, and failures go to the Runnable
 * passed to run. Every onNext emission calls the callback again.
 */
package com.tortarix.app.buz.catalog.vm;

import com.tortarix.app.buz.dashboard.model.Dashboard;
import com.tortarix.app.buz.dashboard.vm.DashboardViewModel;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DashboardLoader {
    DashboardViewModel dashboardViewModel;
    DashboardLoaded loadedCallback;

    public DashboardLoader(DashboardViewModel dashboardViewModel,
                           DashboardLoaded loadedCallback) {
        this.dashboardViewModel = dashboardViewModel;
        this.loadedCallback = loadedCallback;
    }

    /**
     * errorCallback is called unchecked on error, so it must not be null. A null loadedCallback
     * silently drops results. The subscription is not kept, so it cannot be cancelled here.
     */
    public void run(final Runnable errorCallback) {
        dashboardViewModel.fetch().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Dashboard>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        errorCallback.run();
                    }

                    @Override
                    public void onNext(List<Dashboard> ds) {
                        if (loadedCallback != null) {
                            loadedCallback.onDashboardLoaded(ds);
                        }
                    }
                });
    }

    /**
     * Receives the full dashboard list from each emission of the fetch.
     */
    public interface DashboardLoaded {
        void onDashboardLoaded(List<Dashboard> dashboards);
    }
}
