/*
 * Describes one opened web page for performance reporting: its source and URL, device and app
 * details captured at construction, the signed-in user's name when the session has one, and a
 * WebTiming whose fields are filled by setters as loading goes on. Gson serializes the whole
 * object into the page, where unset timings appear as 0. isOpenedOrigin compares a later page URL
 * with the URL given here, deciding which pages get the bridge secret and session headers.
 */
package com.tortarix.support.web.model;

import android.net.Uri;
import android.os.Build;

import com.tortarix.nebula.BuildConfig;
import com.tortarix.support.auth.model.AppSession;
import com.tortarix.support.auth.model.AppSessionManager;

public class WebDescription  {

    public WebDescription(String source, String url, long webClickedAt, AppSessionManager appSessionManager) {
        this.source = source;
        this.url = url;
        this.brand = Build.MANUFACTURER;
        this.phoneModel = String.format("%s:%s", Build.PRODUCT, Build.MODEL);
        this.androidOSVersion = String.valueOf(Build.VERSION.SDK_INT);
        this.appVersion = String.valueOf(BuildConfig.VERSION_CODE);

        this.webTiming = new WebTiming(webClickedAt);

        this.packageName = "com.tortarix.nebula.online";

        //append auth context
        if(appSessionManager != null && appSessionManager.getAppSession() != null) {
            AppSession appSession = appSessionManager.getAppSession();
            if(appSession.getContextInfo() != null && appSession.getContextInfo().getUser()!=null) {
                this.authContext = appSession.getContextInfo().getUser().getName();
            }
        }
    }

    String source;
    String url;
    String brand;
    String phoneModel;
    String androidOSVersion;
    String appVersion;

    String authContext;

    WebTiming webTiming;

    String packageName;

    /**
     * Timestamps for each loading step; the injection times are taken from
     * System.currentTimeMillis, and any step never recorded stays 0.
     */
    public class WebTiming {
        public WebTiming(long webClickedAt) {
            this.webClickedAt = webClickedAt;
        }

        long webClickedAt;
        long webRequestStartedAt;
        long offlineContentGenerateStartedAt;
        long offlineContentGenerateEndedAt;
        long contextStartInjectedAt;
        long contextEndInjectedAt;

        public void setWebRequestStartedAt(long webRequestStartedAt) {
            this.webRequestStartedAt = webRequestStartedAt;
        }

        public void setOfflineContentGenerateStartedAt(long offlineContentGenerateStartedAt) {
            this.offlineContentGenerateStartedAt = offlineContentGenerateStartedAt;
        }

        public void setOfflineContentGenerateEndedAt(long offlineContentGenerateEndedAt) {
            this.offlineContentGenerateEndedAt = offlineContentGenerateEndedAt;
        }

        public void setContextEndInjectedAt(long contextEndInjectedAt) {
            this.contextEndInjectedAt = contextEndInjectedAt;
        }

        public void setContextStartInjectedAt(long contextStartInjectedAt) {
            this.contextStartInjectedAt = contextStartInjectedAt;
        }
    }


    public WebTiming getWebTiming() {
        return webTiming;
    }

    /**
     * Whether a page is of the origin (scheme, host and port) of the page that the app opened.
     */
    public boolean isOpenedOrigin(String pageUrl) {
        Uri opened = Uri.parse(String.valueOf(url));
        Uri page = Uri.parse(String.valueOf(pageUrl));
        return opened.getHost() != null && opened.getHost().equalsIgnoreCase(page.getHost())
                && String.valueOf(opened.getScheme()).equalsIgnoreCase(page.getScheme())
                && opened.getPort() == page.getPort();
    }
}
