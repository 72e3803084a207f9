/*
 * Loads the web app collection from the JSON cache on disk, or else from the bundled asset, then
 * from the server, and afterwards polls the server every minute. Each stage passes its
 * WebAppCollection to the next one. Server responses go through CodeManager.updateWebCodes so code
 * files on disk stay in step, and results are saved to disk and published through WebAppManager.
 * The work runs on RxJava scheduler threads, and updateTimer holds the polling subscription so
 * polling starts once.
 */
package com.tortarix.support.offline.model.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.tortarix.support.offline.model.PostResp;
import com.tortarix.support.offline.model.WebAppCollection;
import com.tortarix.support.offline.model.WebCode;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiskContentManager {

    Context context;

    CodeManager codeManager;

    WebAppManager webAppManager;

    File rootDir;

    File dataPath;

    BundleLoader bundleLoader;

    NetWorkLoader netWorkLoader;

    /**
     * Polling subscription; non-null once polling has started.
     */
    Subscription updateTimer;

    public DiskContentManager(Context context, File offlineDir, CodeManager codeManager, WebAppManager webAppManager, Retrofit apiCreator) {
        this.context = context;
        this.rootDir = offlineDir;
        this.codeManager = codeManager;
        this.webAppManager = webAppManager;
        this.bundleLoader = new BundleLoader(context);
        this.netWorkLoader = new NetWorkLoader(apiCreator);
        // JSON file that keeps the whole collection between launches.
        this.dataPath = new File(rootDir.getAbsolutePath() + File.pathSeparator + "/web_apps_v2.json");
    }

    /**
     * 加载本地以及远程的离线缓存
     */
    public void loadWebAppCollection() {
        // 1. 在本地处理
        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Boolean, WebAppCollection>() {

                    @Override
                    public WebAppCollection call(Boolean __) {
                        // Local stage. A readable disk cache wins; otherwise the bundled asset is
                        // imported and written to disk. If both are missing, r stays null and the
                        // network stage receives null.
                        WebAppCollection r = null;

                        if (DiskContentManager.this.dataPath.exists()) {
                            r = DiskContentManager.this.recoverFromLocalDiskCache();
                            if (r != null) {
                                // the cached codes are served until the server answers
                                DiskContentManager.this.codeManager.webCodes.addAll(r.getWebCodes());
                                // Publishes the cached collection right away so consumers have it
                                // before the network call returns.
                                DiskContentManager.this.webAppManager.updateWebApps(r);
                                return r;
                            }
                        }

                        // 加载assets
                        PostResp postResp = DiskContentManager.this.bundleLoader.load();
                        if (postResp != null) {
                            // With an empty local list, only asset sources carrying an md5 become
                            // codes, each checked and written to disk.
                            List<WebCode> staticWebCodes = DiskContentManager.this.codeManager.updateWebCodes(postResp, new ArrayList<WebCode>());
                            WebAppCollection webAppCollection = new WebAppCollection(postResp, staticWebCodes);
                            // Saved so the next launch takes the disk-cache branch and skips the
                            // asset.
                            DiskContentManager.this.saveWebAppData(webAppCollection);
                            r = webAppCollection;
                        }
                        return r;
                    }
                })
                .flatMap(new Func1<WebAppCollection, Observable<WebAppCollection>>() {
                    @Override
                    public Observable<WebAppCollection> call(final WebAppCollection localWebAppCollection) {
                        // Network stage: sends the local codes to the server and merges the
                        // answer. On any error the local collection is passed on instead, so the
                        // chain still reaches the subscriber.
                        return DiskContentManager.this.netWorkLoader.loadFromNetwork(localWebAppCollection)
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<PostResp, WebAppCollection>() {
                                    @Override
                                    public WebAppCollection call(PostResp resp) {
                                        // With no local data the list is empty, so only response
                                        // entries carrying an md5 are kept.
                                        List<WebCode> localCodes = new ArrayList<WebCode>();
                                        if (localWebAppCollection != null) {
                                            localCodes = localWebAppCollection.getWebCodes();
                                        }
                                        List<WebCode> updated = DiskContentManager.this.codeManager.updateWebCodes(resp, localCodes);
                                        WebAppCollection remote = new WebAppCollection(resp, updated);
                                        DiskContentManager.this.saveWebAppData(remote);
                                        return remote;
                                    }
                                })
                                .onErrorReturn(new Func1<Throwable, WebAppCollection>() {
                                    @Override
                                    public WebAppCollection call(Throwable throwable) {
                                        Logger.e(throwable, "NetHttpCallError");
                                        // 使用本地数据
                                        return localWebAppCollection;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())

                .map(new Func1<WebAppCollection, WebAppCollection>() {
                    @Override
                    public WebAppCollection call(WebAppCollection webAppCollection) {
                        // Saves whichever collection arrived, including the local fallback after a
                        // network error.
                        DiskContentManager.this.saveWebAppData(webAppCollection);
                        return webAppCollection;
                    }
                })
                // restore cache
                .subscribe(new Action1<WebAppCollection>() {
                    @Override
                    public void call(WebAppCollection webAppCollection) {
                        // WebAppManager re-notifies webAppNotify only when this collection's
                        // version differs from the current one.
                        DiskContentManager.this.webAppManager.updateWebApps(webAppCollection);
                        // Polling starts only after the first load emits a value; an error in the
                        // chain skips it.
                        DiskContentManager.this.startUpdateInterval();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.e("" + throwable);
                    }
                });
    }


    /**
     * 开始 定时 从远程拉取 离线缓存
     */
    private void startUpdateInterval() {

        // Guard so a repeated load does not start a second polling stream.
        if (updateTimer != null) {
            return;
        }

        // The first tick comes one minute after subscription, then one each minute after that.
        updateTimer = Observable.interval(1, TimeUnit.MINUTES)
                .flatMap(new Func1<Long, Observable<WebAppCollection>>() {
                    @Override
                    public Observable<WebAppCollection> call(Long aLong) {
                        // The BehaviorSubject replays its latest collection, and limit(1)
                        // completes after that single item, so each tick makes one request against
                        // the newest published data.
                        return DiskContentManager.this.webAppManager.webAppNotify.limit(1);
                    }
                })
                .flatMap(new Func1<WebAppCollection, Observable<WebAppCollection>>() {
                    @Override
                    public Observable<WebAppCollection> call(final WebAppCollection localWebAppCollection) {
                        return DiskContentManager.this.netWorkLoader.loadFromNetwork(localWebAppCollection)
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<PostResp, WebAppCollection>() {
                                    // Merges the response against the codes of the last published
                                    // collection, then saves the result.
                                    @Override
                                    public WebAppCollection call(PostResp resp) {
                                        // 更新 本地缓存
                                        List<WebCode> updated = DiskContentManager.this.codeManager.updateWebCodes(resp, localWebAppCollection.getWebCodes());
                                        WebAppCollection remote = new WebAppCollection(resp, updated);
                                        DiskContentManager.this.saveWebAppData(remote);
                                        return remote;
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<WebAppCollection>>() {
                                    @Override
                                    public Observable<WebAppCollection> call(Throwable throwable) {
                                        // Returning an empty stream skips this tick on failure
                                        // without ending the interval.
                                        Logger.e(throwable, "NetHttpCallError");
                                        return Observable.<WebAppCollection>empty();
                                    }
                                });
                    }
                })
                .subscribe(new Subscriber<WebAppCollection>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(WebAppCollection updatedWebAppCollection) {
                        Logger.i("update remote webApp");
                        // WebAppManager passes this on to webAppNotify only when the version
                        // changed.
                        DiskContentManager.this.webAppManager.updateWebApps(updatedWebAppCollection);
                    }
                });
    }


    /**
     * Writes the collection as JSON to dataPath, creating rootDir first if needed. Failures are
     * printed and not passed to the caller.
     */
    private void saveWebAppData(WebAppCollection webAppCollection) {

        // save to disk
        Gson gson = new Gson();
        try {
            if (!this.rootDir.exists()) {
                this.rootDir.mkdirs();
            }
            FileUtils.writeStringToFile(dataPath, gson.toJson(webAppCollection), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 从本地磁盘获取 webAppCollection数据
     *
     * @return WebAppCollection - webAppCollection
     */
    private WebAppCollection recoverFromLocalDiskCache() {
        // Returns null when the file cannot be read or parsed, which makes loadWebAppCollection
        // fall back to the bundled asset.
        Gson gson = new Gson();
        WebAppCollection webAppCollection = null;
        try {
            webAppCollection = gson.fromJson(FileUtils.readFileToString(dataPath, "utf-8"), WebAppCollection.class);
        } catch (Exception e) {
            Logger.e(e, "从磁盘读取缓存的webApp异常");
        }
        return webAppCollection;
    }

}
