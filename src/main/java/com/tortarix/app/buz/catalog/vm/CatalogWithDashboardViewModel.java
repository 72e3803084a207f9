/*
 * Holds the title, version label, user name and user full name for a catalog screen with a
 * dashboard, as ObservableFields for data binding. The user name is read once from the current
 * session at construction and stays null when there is no session or context info. The title and
 * full name start empty and change only through the returned field objects.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.databinding.ObservableField;

import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.service.RouteQueueService;

import java.util.Locale;

import retrofit2.Retrofit;

public class CatalogWithDashboardViewModel {

    private final JLocalStorage jLocalStorage;

    private Retrofit retrofit;
    private RouteQueueService routeQueueService;
    private AppSessionManager appSessionManager;

    private ObservableField<String> title;
    private ObservableField<String> version;
    private ObservableField<String> userName;
    private ObservableField<String> userFullName;

    public CatalogWithDashboardViewModel(Retrofit retrofit,
                                         RouteQueueService routeQueueService,
                                         AppSessionManager appSessionManager,
                                         JLocalStorage jLocalStorage) {
        this.jLocalStorage = jLocalStorage;

        this.retrofit = retrofit;
        this.routeQueueService = routeQueueService;
        this.appSessionManager = appSessionManager;

        this.title = new ObservableField<>("");
        this.version = new ObservableField<>(String.format(Locale.CHINESE, "版本: %s", "4.0.4"));

        // The session is read only here, so a later login or logout shows only once a new instance
        // is built.
        AppSession appSession = this.appSessionManager.getAppSession();
        if (null != appSession && null != appSession.getContextInfo()) {
            this.userName = new ObservableField<>(appSession.getContextInfo().getUser().getName());
        } else {
            this.userName = new ObservableField<>();
        }
        this.userFullName = new ObservableField<>("");
    }

    public ObservableField<String> getTitle() {
        return title;
    }

    public ObservableField<String> getUserName() {
        return userName;
    }

    public ObservableField<String> getUserFullName() {
        return userFullName;
    }

    public ObservableField<String> getVersion() {
        return version;
    }
}
