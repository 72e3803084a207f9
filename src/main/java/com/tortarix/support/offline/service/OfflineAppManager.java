/*
 * Serves web-view requests from locally stored offline web apps and cached code instead of the
 * network. The constructor builds one HTTP client and Retrofit instance and creates a private
 * "offline" directory. It then wires CodeManager, WebAppManager and DiskContentManager together;
 * DiskContentManager receives the other two plus Retrofit, and loading of the web app collection
 * starts at once. At request time, shouldInterceptRequest consults the collection that
 * WebAppManager currently holds and falls back to CodeManager. The XWalk variant only adapts that
 * result.
 */
package com.tortarix.support.offline.service;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.tortarix.base.device.model.BundleResource;
import com.tortarix.nebula.BuildConfig;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.offline.model.OfflineConfig;
import com.tortarix.support.offline.model.WebApp;
import com.tortarix.support.offline.model.WebAppCollection;
import com.tortarix.support.offline.model.loader.CodeManager;
import com.tortarix.support.offline.model.loader.DiskContentManager;
import com.tortarix.support.offline.model.loader.WebAppManager;
import com.tortarix.support.web.model.XTortarixResourceClient;
import com.tortarix.support.web.model.XWebViewInterface;
import com.tortarix.support.web.view.XTortarixWebView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.xwalk.core.XWalkWebResourceResponse;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class OfflineAppManager {
    static String TAG = "Offline";
    private Context context;

    private OfflineConfig offlineConfig;
    private Retrofit retrofit;
    private File rootDir;

    private WebAppManager webAppManager;
    private CodeManager codeManager;
    private DiskContentManager diskContentManager;

    public OfflineAppManager(Context context) {
        this.context = context;
        offlineConfig = new OfflineConfig();
        // Only headers are logged. A 5 s connect timeout fails fast when there is no network,
        // while reading a response body may take up to 60 s.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(Hosts.url("https://offline.example"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okClient)
                .build();

        // getDir creates the directory when it is missing; CodeManager and DiskContentManager both
        // work under this same root.
        rootDir = context.getDir("offline", Context.MODE_PRIVATE);
        webAppManager = new WebAppManager();
        codeManager = new CodeManager(this.context, rootDir);
        // Built last because it takes codeManager, webAppManager and retrofit, so those must
        // already exist.
        diskContentManager = new DiskContentManager(this.context, rootDir, codeManager, webAppManager, retrofit);
        // Called from the constructor, so loading begins as soon as the manager exists; later
        // calls simply repeat the load.
        updateOffline();
    }

    public void updateOffline() {
        diskContentManager.loadWebAppCollection();
    }

    public XWalkWebResourceResponse shouldXInterceptRequest(XTortarixWebView xTortarixWebView, Uri url, XTortarixResourceClient xTortarixResourceClient) {
        WebResourceResponse response = shouldInterceptRequest(xTortarixWebView.getWebViewInterface(), xTortarixWebView.getBundleResource(), url);
        // A null result is passed through so the XWalk view also goes to the network; otherwise
        // mime type, encoding and data stream are copied into the XWalk response type.
        return response == null ? null : xTortarixResourceClient.createXWalkWebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
    }

    /**
     * The page of an offline web app whose url or routes match, or a cached /assets/ code; null
     * leaves the request to the network.
     */
    public WebResourceResponse shouldInterceptRequest(XWebViewInterface cordova, BundleResource bundleResource, Uri url) {
        // about:blank is never intercepted; the comparison ignores case.
        if (url.toString().equalsIgnoreCase("about:blank")) {
            return null;
        }

        // When this build flag is set, every request goes to the network and local content is
        // ignored.
        if (BuildConfig.OFFLINE_DEVELOPMENT) {
            return null;
        }

        Log.e(TAG, String.format("监测web app: %s", url.getPath()));
        // May be null, and then only the code cache below is consulted.
        WebAppCollection webAppCollection = webAppManager.getCurrentWebAppCollection();
        if (webAppCollection != null) {
            // The first web app whose shouldIntercept matches wins, so collection order decides
            // overlapping matches.
            for (WebApp webApp : webAppCollection.getWebapps()) {
                if (webApp.shouldIntercept(url)) {
                    Log.e(TAG, String.format("使用离线的web app[%s]: %s", webApp.getName(), url.getPath()));
                    return webApp.generateWebResponse(cordova, bundleResource);
                }
            }
        }

        return codeManager.shouldInterceptRequest(url);
    }

    public Observable<WebAppCollection> getWebAppCollectionNotify() {
        return webAppManager.getWebAppNotify();
    }

    public Observable<WebAppCollection> getWebAppCollectionLoadNotify() {
        return webAppManager.getLoadNotify();
    }
}
