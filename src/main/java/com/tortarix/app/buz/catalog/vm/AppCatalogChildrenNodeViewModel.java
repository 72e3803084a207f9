/*
 * Catalog grid for the contents of one folder. It reuses the base view model's storage, styling
 * and adapter, but asks the API for that folder's children instead of the root list. The folder id
 * is kept for the request and also appended to the storage key, so each folder's list is stored
 * apart from the root list and from other folders.
 */
package com.tortarix.app.buz.catalog.vm;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.model.Node;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.nebula.R;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.service.RouteQueueService;

import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;

public class AppCatalogChildrenNodeViewModel extends AppCatalogNodeViewModel {
    Integer folderId;

    public AppCatalogChildrenNodeViewModel(JLocalStorage localStorage,
                                           Retrofit retrofit,
                                           AppSessionManager appSessionManager,
                                           RouteQueueService routeQueueService,
                                           BaseActivity baseActivity,
                                           Integer folderId) {
        super(localStorage,
                retrofit,
                appSessionManager,
                routeQueueService,
                baseActivity,
                R.color.colorPrimary);
        this.folderId = folderId;
        // The base constructor has already set the key, so this extends it. For folder 7,
        // dashboard_user_42_<yyyyMMdd> becomes dashboard_user_42_<yyyyMMdd>_7.
        this.key = key+"_"+folderId.toString();
    }

    @Override
    public Observable<List<Node>> remoteFetch() {
        return appCatalogApi.loadChildrenNode(folderId);
    }
}
