/*
 * Loads the main catalog for the signed-in user and exposes it to the UI together with a loading
 * state and user labels. loadNodes first replays a per-user cached copy from JLocalStorage. It
 * then fetches fresh data from NodeApi, and caches and emits each response as a GroupedCatalogNode
 * through a BehaviorSubject, so late subscribers still get the latest grouping. The session's user
 * name feeds both the label and the cache key. Node clicks go out as route actions, and logout
 * goes through SessionApi.
 */
package com.tortarix.app.buz.catalog.vm;

import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.app.buz.catalog.api.NodeApi;
import com.tortarix.app.buz.catalog.model.CatalogNode;
import com.tortarix.app.buz.catalog.model.CatalogNodeHttpResp;
import com.tortarix.base.jlocalstorage.model.JLocalStorage;
import com.tortarix.support.auth.api.SessionApi;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.service.RouteQueueService;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class CatalogMainViewModel {

    private final JLocalStorage jLocalStorage;

    private Retrofit retrofit;
    private RouteQueueService routeQueueService;
    private AppSessionManager appSessionManager;
    /**
     * Protected so CatalogNodeViewModel can call other NodeApi endpoints built from the same
     * Retrofit instance.
     */
    protected final NodeApi nodeApi;
    private final SessionApi sessionApi;

    ObservableField<String> title;
    BehaviorSubject<Boolean> loadingState;
    /**
     * Created without an initial value, so subscribers see nothing until the cache or the network
     * supplies nodes.
     */
    BehaviorSubject<GroupedCatalogNode> groupedCatalogNodes;
    ObservableField<String> version;
    ObservableField<String> userName;
    ObservableField<String> userFullName;

    public CatalogMainViewModel(Retrofit retrofit,
                                RouteQueueService routeQueueService,
                                AppSessionManager appSessionManager,
                                JLocalStorage jLocalStorage) {
        this.jLocalStorage = jLocalStorage;

        this.retrofit = retrofit;
        this.routeQueueService = routeQueueService;
        this.appSessionManager = appSessionManager;
        nodeApi = this.retrofit.create(NodeApi.class);
        sessionApi = this.retrofit.create(SessionApi.class);

        this.title = new ObservableField<>("");
        this.loadingState = BehaviorSubject.create(false);
        this.groupedCatalogNodes = BehaviorSubject.create();
        this.version = new ObservableField<>(String.format(Locale.CHINESE, "版本: %s", "4.0.4"));

        AppSession appSession = this.appSessionManager.getAppSession();
        // Without a session or its context info the name stays null, and String.format then writes
        // it as "null" in the cache key.
        if (null != appSession && null != appSession.getContextInfo()) {
            this.userName = new ObservableField<>(appSession.getContextInfo().getUser().getName());
        } else {
            this.userName = new ObservableField<>();
        }
        this.userFullName = new ObservableField<>("");
    }

    protected void recoverFromCache() {
        String content = jLocalStorage.get(getCacheName());
        if (null != content) {
            Gson to = new Gson();
            // Gson parse errors are RuntimeExceptions. A corrupt cache entry is ignored, and the
            // subject keeps whatever it already held.
            try {
                CatalogNodeHttpResp r = to.fromJson(content, CatalogNodeHttpResp.class);
                groupedCatalogNodes.onNext(new GroupedCatalogNode(4, r.getNodes()));
            } catch (RuntimeException re) {

            }
        }
    }

    protected void saveToCache(CatalogNodeHttpResp r) {
        Gson to = new Gson();
        jLocalStorage.save(getCacheName(), to.toJson(r));
    }

    public void loadNodes() {
        // Loading turns true before the cache is replayed, so cached nodes can show under the
        // loading indicator until the network call ends.
        this.loadingState.onNext(true);
        recoverFromCache();
        // subscribeOn(io) with no observeOn means the callbacks, and so the subject and field
        // updates, run on an io thread. Observers must switch threads themselves before touching
        // views.
        nodeApi.loadAppData().subscribeOn(Schedulers.io()).subscribe(new Observer<CatalogNodeHttpResp>() {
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
                // The full name is set only when exactly two titles arrive. It comes from the
                // second title, with replaceAll removing every occurrence of the prefix pattern,
                // not just a leading one.
                if(catalogNodeHttpResp.getTitles().size() == 2) {
                    String fullName = catalogNodeHttpResp.getTitles().get(1);
                    fullName = fullName.replaceAll("用户: ", "");
                    userFullName.set(fullName);
                }
                groupedCatalogNodes.onNext(new GroupedCatalogNode(4, catalogNodeHttpResp.getNodes()));
            }
        });
    }

    public Observable<Boolean> logout() {
        // Nothing runs until the result is subscribed. On success the stored token is overwritten
        // before true is emitted. Any failure becomes false, so subscribers never see an error,
        // and in that case the token is left as it was.
        return sessionApi.logout().map(new Func1<JsonObject, Boolean>() {
            @Override
            public Boolean call(JsonObject jsonObject) {
                appSessionManager.recordToken("");
                return true;
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return false;
            }
        });
    }

    public BehaviorSubject<Boolean> getLoadingState() {
        return loadingState;
    }

    public BehaviorSubject<GroupedCatalogNode> getGroupedCatalogNodes() {
        return groupedCatalogNodes;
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

    public void onCatalogNodeClicked(CatalogNode node) {
        Logger.i("catalog node clicked");
        String p = node.getUrl();
        JsonObject payload = new JsonObject();
        // When params are present they are appended to the node URL to form the route path; the
        // node's name goes along as the payload.
        payload.addProperty("path", null != node.getParams() ? node.getParams().appendToPath(p) : p);
        payload.addProperty("payload", node.getName());
        Action actionObj = new Action("web", payload);
        routeQueueService.addAction(actionObj);
    }

    protected String getCacheName() {
        // Example: user name alice gives main_catalog_app_alice, so different users on one device
        // keep separate caches.
        return String.format(Locale.CHINESE, "main_catalog_app_%s", getUserName().get());
    }
}
