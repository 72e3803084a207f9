/*
 * Specializes the catalog view model for a single-node screen opened by an Intent. The constructor
 * reads title, shop id, node type and node id from the Intent's extras, falling back to defaults.
 * These values pick both the NodeApi overload and the cache key. loadNodes keeps the parent's
 * cache-then-network flow but skips the user full-name parsing.
 */
package com.tortarix.app.buz.catalog.vm;

import android.content.Intent;

import com.tortarix.app.buz.catalog.activity.CatalogNodeActivity;
import com.tortarix.app.buz.catalog.model.CatalogNodeHttpResp;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.service.RouteQueueService;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class CatalogNodeViewModel extends CatalogMainViewModel {

    private String title;
    private String shopId;
    private String nodeType;
    private String nodeId;

    public CatalogNodeViewModel(Retrofit retrofit,
                                RouteQueueService routeQueueService,
                                AppSessionManager appSessionManager,
                                JLocalStorage jLocalStorage,
                                Intent intent) {
        super(retrofit, routeQueueService, appSessionManager, jLocalStorage);
        // The super constructor runs first, so these fields are still null while it executes; it
        // does not read them.
        this.title = readFromIntent(intent, CatalogNodeActivity.INTENT_KEY_TITLE, "");
        this.shopId = readFromIntent(intent, CatalogNodeActivity.INTENT_SHOP_ID, null);
        this.nodeType = readFromIntent(intent, CatalogNodeActivity.INTENT_KEY_NODE_TYPE, "node");
        this.nodeId = readFromIntent(intent, CatalogNodeActivity.INTENT_KEY_ID, null);
    }

    /**
     * A missing key gives the default. A key that holds a non-string value gives null from
     * getStringExtra instead.
     */
    private String readFromIntent(Intent intent, String key, String defaultValue) {
        if (intent.hasExtra(key)) {
            return intent.getStringExtra(key);
        } else {
            return defaultValue;
        }
    }

    @Override
    public void loadNodes() {
        this.loadingState.onNext(true);
        recoverFromCache();
        api().subscribeOn(Schedulers.io()).subscribe(new Observer<CatalogNodeHttpResp>() {
            @Override
            public void onCompleted() {
                loadingState.onNext(false);
            }

            @Override
            public void onError(Throwable e) {
                loadingState.onNext(false);
                Logger.e(e, "载入云端数据失败");
            }

            @Override
            public void onNext(CatalogNodeHttpResp catalogNodeHttpResp) {
                saveToCache(catalogNodeHttpResp);
                groupedCatalogNodes.onNext(new GroupedCatalogNode(4, catalogNodeHttpResp.getNodes()));
            }
        });
    }

    public String getTitle() {
        return title;
    }

    /**
     * With no shop id the two-argument endpoint is used; otherwise the shop id is passed as a
     * third argument.
     */
    private Observable<CatalogNodeHttpResp> api() {
        if (shopId == null)
            return nodeApi.loadNodeData(nodeType, nodeId);
        else
            return nodeApi.loadNodeData(nodeType, nodeId, shopId);
    }

    @Override
    protected String getCacheName() {
        // Example: node id 12, type node and no shop id give
        // node_cache_node_id_12_node_type_node_shop_id_ with nothing after the last underscore.
        // The parent's recoverFromCache reads this key through the override.
        return String.format(Locale.CHINESE, "node_cache_node_id_%s_node_type_%s_shop_id_%s", nodeId, nodeType, null == shopId ? "" : shopId);
    }
}
