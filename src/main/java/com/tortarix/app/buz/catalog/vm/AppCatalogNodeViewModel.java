/*
 * Loads the root catalog nodes and shows them as a four-column grid of cards. It extends
 * DataFetcher, supplying the storage key, the remote fetch and the JSON conversion of the node
 * list. Subclasses change the fetch, the key suffix or the adapter. attachToRecyclerView
 * subscribes to load() on the main thread and installs a new adapter for each list it receives.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.api.AppCatalogApi;
import com.tortarix.app.buz.catalog.model.Node;
import com.tortarix.app.util.DataFetcher;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.service.RouteQueueService;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AppCatalogNodeViewModel extends DataFetcher<List<Node>> {
    /**
     * Retrofit proxy created from the injected Retrofit; AppCatalogChildrenNodeViewModel also
     * calls it for folder children.
     */
    AppCatalogApi appCatalogApi;
    /**
     * Built in the constructor, then extended by subclass constructors; getKey returns it as is.
     */
    String        key;
    Integer       colorRes;

    RouteQueueService routeQueueService;
    BaseActivity      baseActivity;

    public AppCatalogNodeViewModel(JLocalStorage localStorage,
                                   Retrofit retrofit,
                                   AppSessionManager appSessionManager,
                                   RouteQueueService routeQueueService,
                                   BaseActivity baseActivity,
                                   int colorRes) {
        super(localStorage);
        appCatalogApi = retrofit.create(AppCatalogApi.class);

        String userId = "";
        // A missing session, context info or user makes the id "unknown", so all such sessions
        // share one key.
        if (null != appSessionManager.getAppSession() &&
                null != appSessionManager.getAppSession().getContextInfo() &&
                null != appSessionManager.getAppSession().getContextInfo().getUser()) {
            userId = appSessionManager.getAppSession().getContextInfo()
                    .getUser().getId().toString();
        } else {
            userId = "unknown";
        }
        Date now = new Date(System.currentTimeMillis());
        // The day in yyyyMMdd form is part of the key, so a value stored under one day's key is
        // not found by the next day's lookup.
        key = "dashboard_user_" + userId + "_" + new SimpleDateFormat("yyyyMMdd").format(now);
        this.colorRes = colorRes;
        this.routeQueueService = routeQueueService;
        this.baseActivity = baseActivity;
    }


    @Override
    protected String getKey() {
        return key;
    }

    @Override
    public Observable<List<Node>> remoteFetch() {
        return appCatalogApi.loadRootNode();
    }

    @Override
    public List<Node> fromJSON(String json) {
        // Arrays.asList gives a fixed-size list backed by the parsed array, so nodes cannot be
        // added to or removed from a result read this way.
        return Arrays.asList(gson.fromJson(json, Node[].class));
    }

    @Override
    public String toJSON(List<Node> objs) {
        return gson.toJson(objs);
    }


    public void attachToRecyclerView(final RecyclerView gridRecyclerView, List<Subscription> subscriptionList) {
        // Four columns per row. The layout manager is set before subscribing, so the grid can lay
        // out as soon as an adapter arrives.
        gridRecyclerView.setLayoutManager(new GridLayoutManager(gridRecyclerView.getContext(), 4));
        // The subscription goes into the caller's list so the caller can unsubscribe it. Results
        // are observed on the main thread because the handler sets the adapter on the view.
        subscriptionList.add(load().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<Node>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged; the grid keeps whatever adapter it already had, or none.
                Logger.e(e, "load recycle");
            }

            @Override
            public void onNext(List<Node> nodes) {
                setAdapter(gridRecyclerView, nodes);
            }
        }));
    }

    /**
     * AppCatalogLimitedNodeViewModel overrides this hook to use the plain node adapter; this
     * default shows cards tinted with colorRes.
     */
    protected void setAdapter(RecyclerView gridRecyclerView, List<Node> nodes) {
        gridRecyclerView.setAdapter(new AppCatalogRecyclerCardViewAdapter(nodes, colorRes, routeQueueService, baseActivity));
    }
}
