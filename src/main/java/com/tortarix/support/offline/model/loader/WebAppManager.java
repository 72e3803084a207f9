/*
 * Holds the current WebAppCollection and announces it through two RxJava subjects. loadNotify
 * receives every collection passed to updateWebApps. webAppNotify gets only the first collection
 * or one whose version differs, and replays the latest to new subscribers.
 */
package com.tortarix.support.offline.model.loader;

import com.tortarix.support.offline.model.WebAppCollection;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class WebAppManager {
    WebAppCollection current;

    /**
     * The BehaviorSubject keeps the last value, which lets DiskContentManager's polling read the
     * newest collection.
     */
    BehaviorSubject<WebAppCollection> webAppNotify = BehaviorSubject.create();

    // 用于触发 load完成的订阅中心
    PublishSubject<WebAppCollection> loadNotify = PublishSubject.create();

    public void updateWebApps(WebAppCollection webapps) {
        // Fed on every call, before the version check, so load listeners fire even when nothing
        // changed.
        loadNotify.onNext(webapps);
        if (this.current != null) {
            if(this.current.getVersion() != webapps.getVersion()) {
                this.current = webapps;
                this.webAppNotify.onNext(webapps);
            }
        } else {
            this.current = webapps;
            this.webAppNotify.onNext(webapps);
        }

    }

    public WebAppCollection getCurrentWebAppCollection() {
        return current;
    }

    public BehaviorSubject<WebAppCollection> getWebAppNotify() {
        return webAppNotify;
    }

    public PublishSubject<WebAppCollection> getLoadNotify() {
        return loadNotify;
    }
}
