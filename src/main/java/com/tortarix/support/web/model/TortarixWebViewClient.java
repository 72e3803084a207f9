/*
 * Drives a WebView for the app's pages. After each page finishes loading, injectContext runs a
 * series of scripts. They set window globals such as the session memo, the page context, the
 * plugin method map, native info and screen size, and then run the bundled scripts and the page's
 * start hook. Requests are answered first by the offline app manager, then by the content manager,
 * and only then by the network. URLs that look like PDFs are downloaded on a worker thread and
 * handed to an outside viewer; tel: and sms: links go to other apps, and every other link loads in
 * the same view. setBundleResource must be called before a page finishes, because injectContext
 * reads the bundle's config and scripts without a null check.
 */
package com.tortarix.support.web.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.base.device.model.BundleResource;
import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.base.util.Downloader;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.web.model.helper.PluginMethodHelper;
import com.tortarix.support.web.model.helper.WebViewUtil;
import com.tortarix.support.web.view.TortarixWebView;
import com.tortarix.support.web.view.XTortarixWebView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class TortarixWebViewClient extends WebViewClient {
    private final static String TAG = TortarixWebViewClient.class.getSimpleName();
    XWebViewInterface cordova;
    WebView webView;
    PluginManager pluginManager;
    NativeToJsMessageQueue jsMessageQueue;
    XEventBridge eventBridge;
    BundleResource bundleResource;
    /**
     * Page context text set by setContextString; injectContext writes it as a JSON string, and a
     * null value becomes the text "null" through String.valueOf.
     */
    private String contextString;

    @Inject
    AppSessionManager appSessionManager;

    /**
     * Starts as an empty object, so until setJsonContext is called the page gets
     * window._sharedMemo.context = {}.
     */
    JsonObject jsonContext = new JsonObject();


    @Inject
    DeviceInfo deviceInfo;

    public XWebViewInterface getWebViewInterface() {
        return this.cordova;
    }

    TortarixWebView appView;

    ExposedJsApi exposedJsApi;

    @Inject
    WebkitCookieManagerProxy proxy;

    XTortarixWebView xWebView;

    private Context context;

    /**
     * Takes the session manager and device info from the interface and the session manager, rather
     * than waiting for injection. It builds the plugin manager, message queue and event bridge
     * over the same web view, and initialises the plugin manager here so its entries exist before
     * the first injectContext reads them.
     */
    public TortarixWebViewClient(TortarixWebView webView, Context context, XWebViewInterface cordova) {
        this.webView = webView;
        this.context = context;
        this.cordova = cordova;
        this.appView = webView.getAppView();

        this.appSessionManager = this.cordova.getAppSessionManager();
        this.deviceInfo = this.appSessionManager.deviceInfo;

        this.pluginManager = new PluginManager(webView, cordova);
        this.jsMessageQueue = new NativeToJsMessageQueue(webView, cordova);
        this.eventBridge = new XEventBridge(webView);

        this.pluginManager.init();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Log.d("WebViewActivity", "WebView:" + view.getUrl() + "\\n   URL3:" + url);
        if(url.indexOf("view_url?open_id=")> -1 || url.indexOf(".pdf") > -1){
            // openPdf waits for the whole download, so it runs off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    openPdf(url);
                }
            }).start();
        }
        else{
            super.onLoadResource(view,url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d("TortarixWebViewClient", "onPageFinished:" + url);
        this.appView.setBundleResource(this.bundleResource);
        injectContext();
    }

    /**
     * Each step is a separate script run in a fixed order: data globals first, then the bundled
     * scripts, then the page's pageInitAndStart hook and last the 'loaded' message, so the hook
     * and the message see every global set before them. The marks t1 to t4 and the description's
     * start and end times bracket these steps.
     */
    public void injectContext() {
        Log.d("TortarixWebView", "inject context");
        WebDescription description = getWebViewInterface().getCurrentWebDescription();
        if(description != null) {
            description.getWebTiming().setContextStartInjectedAt(System.currentTimeMillis());
        }

        // record the injection start time
        StringBuffer tokenBuffer = new StringBuffer();
        tokenBuffer.append("").append("window.t1 = (new Date()).getTime();");

        WebViewUtil.runJavascript(webView, tokenBuffer.toString());

        // set baidu is ready
        WebViewUtil.runJavascript(webView, "window.isBaiduEnabled = true;");

        // The memo is serialized with Gson; without a session it is an empty object, so the later
        // assignment to window._sharedMemo.context still has an object to write into.
        StringBuffer sharedMemoBuffer = new StringBuffer();
        sharedMemoBuffer.append("window._"+"sharedMemo = ");
        Gson gson = new Gson();
        if(appSessionManager.getAppSession()!=null) {
            sharedMemoBuffer.append(gson.toJson(appSessionManager.getAppSession().getMemo()));
        } else{
            sharedMemoBuffer.append("{}");
        }

        sharedMemoBuffer.append(";");
        WebViewUtil.runJavascript(webView, sharedMemoBuffer.toString());

        StringBuffer sharedMemoContextBuffer = new StringBuffer();
        sharedMemoContextBuffer.append("").append("window._sharedMemo.context = ").append(this.jsonContext).append(";");
        WebViewUtil.runJavascript(webView, sharedMemoContextBuffer.toString());

        StringBuffer pageContextBuffer = new StringBuffer();
        // gson.toJson on a string adds the quotes and escapes, so a context such as a'b"c still
        // becomes a valid JS string literal.
        pageContextBuffer.append("").append("window._page_context = ").append(gson.toJson(String.valueOf(this.contextString))).append(";");
        WebViewUtil.runJavascript(webView, pageContextBuffer.toString());

        String languageString = String.format("window._language = '%s'", this.cordova.getLanguageSupport().getLang());

        // map each plugin service to the names of its plugin methods
        HashMap<String, PluginEntry> entryMap = this.pluginManager.getEntries();

        JSONObject keyMap = new JSONObject();
        String key, service;
        String pluginClass;
        Class clazz;
        // Maps each plugin's lower-cased service name to the methods found on its class, e.g.
        // service "Camera" becomes key "camera". A plugin whose class can't be loaded is logged
        // and left out, and the rest still go in.
        for (Object i : entryMap.keySet()) {
            key = (String) i;
            PluginEntry entry = entryMap.get(key);
            service = entry.service;
            pluginClass = entry.pluginClass;
            try {
                clazz = Class.forName(pluginClass);
                keyMap.put(service.toLowerCase(), PluginMethodHelper.pluginMethodsFromClass(clazz));
            } catch (ClassNotFoundException | JSONException e) {
                e.printStackTrace();
            }
        }

        StringBuffer jPluginsBuffer = new StringBuffer();
        jPluginsBuffer.append("").append("window._jPlugins = ").append(keyMap.toString()).append(";");
        WebViewUtil.runJavascript(webView, jPluginsBuffer.toString());

        StringBuilder builder = new StringBuilder();
        builder.append("window.CDV_PLUGINS = '");
        boolean firstPlugin = true;
        for (Object i : this.pluginManager.getEntries().keySet()) {
            if (firstPlugin) {
                builder.append((String) i);
                firstPlugin = false;
            } else {
                builder.append(",").append((String) i);
            }
        }
        builder.append("';");

        StringBuffer bundleResourceBuffer = new StringBuffer();
        // The config is appended as raw script text, so it must already be a valid JS expression
        // such as JSON.
        bundleResourceBuffer.append("").append("window._nativeInfo = ").append(bundleResource.getConfig()).append(";");
        WebViewUtil.runJavascript(webView, bundleResourceBuffer.toString());

        StringBuffer contentSiteBuffer = new StringBuffer();
        contentSiteBuffer.append("");
        contentSiteBuffer.append("window.ContentSiteUrl = '");
        contentSiteBuffer.append(Hosts.url("https://content.example/content_node/"));
        contentSiteBuffer.append("';");
        WebViewUtil.runJavascript(webView, contentSiteBuffer.toString());
        WebViewUtil.runJavascript(webView, contentSiteBuffer.toString());
        WindowManager wm = cordova.getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        Rect size = new Rect();
        // getRectSize gives the display's usable area in pixels, which becomes window._nativePage
        // as {"width":…,"height":…}.
        display.getRectSize(size);

        JSONObject po = new JSONObject();

        try {
            po.put("width", size.width());
            po.put("height", size.height());
            StringBuffer pageStatsBuffer = new StringBuffer();
            pageStatsBuffer.append("").append("window._nativePage = ").append(po.toString()).append(";");
            WebViewUtil.runJavascript(webView, pageStatsBuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bridge's secret and the session go only to pages of the origin that the app opened,
        // not to outside pages.
        boolean openedOrigin = description != null && description.isOpenedOrigin(webView.getUrl());
        if (openedOrigin) {
            WebViewUtil.runJavascript(webView, String.format("window._cordovaSecret = '%s';", ExposedJsApi.BRIDGE_SECRET));
        }
        // Headers are built only for the opened origin and only when the session has a token; the
        // other values are read from the same session.
        if(openedOrigin && appSessionManager.getAppSession() != null && appSessionManager.getAppSession().getToken() != null) {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-CSRF-TOKEN", appSessionManager.getAppSession().getCsrf());
            headerMap.put("TORTARIX-APP-TOKEN", appSessionManager.getAppSession().getToken());
            headerMap.put("RETAILER-STAFF-JWT", appSessionManager.getAppSession().getStaffJwt());
            headerMap.put("TORTARIX-APP-ID", "com.tortarix.nebula.online");
            headerMap.put("TORTARIX-IDENTIFY-ID", deviceInfo.getUUID());
            headerMap.put("ua", "android");
            headerMap.put("TORTARIX-NATIVE-VERSION", "4.0.4");

            String headerScript = String.format("window.tortarixDefaultHeaders = %s", gson.toJson(headerMap));

            WebViewUtil.runJavascript(webView, headerScript);
        }

        // The end time is taken before the bundled scripts run, so the measured span covers only
        // the data globals.
        if(description != null) {
            description.getWebTiming().setContextEndInjectedAt(System.currentTimeMillis());
        }

        // Wrapping each bundled script in a try/catch function means a throw inside it is caught
        // and turned into the result 'error'.
        String cordovaDeclaration = String.format("(function(){try{%s;return 'ok'}catch(e){return 'error'};})();", bundleResource.getCordovaJavascript());
        WebViewUtil.runJavascript(webView, cordovaDeclaration);

        String geolationDeclaration = String.format("(function(){try{%s;return 'ok'}catch(e){return 'error'};})();", bundleResource.getGeolocatioNJavascript());
        WebViewUtil.runJavascript(webView, geolationDeclaration);

        if(description != null) {
            // The description is serialized with its fields, including the timings recorded so
            // far, as window.tortarixPerformance.
            String performanceDeclaration = String.format("(function(){try{%s;return 'ok'}catch(e){return 'error'};})();", String.format(Locale.CHINESE, "window.tortarixPerformance = %s", gson.toJson(description)));
            WebViewUtil.runJavascript(webView, performanceDeclaration);
        }

        // Calls the page's pageInitAndStart hook only if it exists, with t2 taken before the call
        // and t3 after it.
        WebViewUtil.runJavascript(webView, "(function(){window.t2 = (new Date()).getTime();console.log(window.pageInitAndStartCalled);try{if(window.pageInitAndStart){window.pageInitAndStart(); window.t3 = (new Date()).getTime(); return 'ok';}else{return 'ok';}}catch(e){return 'error';}})();");

        // Unless the page set window.manualLoad, posts 'loaded' with an empty payload through
        // window._jsPoster.
        WebViewUtil.runJavascript(webView, "(function(){window.t4 = (new Date()).getTime(); if(!window.manualLoad) { window._jsPoster.post('loaded','{}'); }  })();");
    }

    /**
     * Offline web apps, their /assets/ codes and stored contents are served from the app, other
     * requests from the network.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Each manager returns null for a URL it does not serve, which passes the request on to
        // the next one.
        WebResourceResponse response = cordova.getOfflineAppManager().shouldInterceptRequest(cordova, bundleResource, request.getUrl());
        if (response == null) {
            response = cordova.getContentManager().shouldInterceptRequest(request.getUrl());
        }
        return response != null ? response : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("TortarixWebViewClient", "shouldOverrideUrlLoading:" + url);
        // tel: must be a prefix, while sms: is matched anywhere in the URL.
        if (url.startsWith("tel:")) {

            Intent callIntent;
            callIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                cordova.getActivity().startActivity(callIntent);
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, "shouldOverrideUrlLoading: error" + e);
            }
            // Returns true even when no app handles the link, so the view never tries to load it
            // itself.
            return true;
        } else if (url.contains("sms:")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
            try {
                cordova.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, "shouldOverrideUrlLoading: error" + e);
            }
            return true;
        } else {
            // Other links are loaded through loadUrl and true is returned, so navigation stays
            // inside this view and passes back through this client.
            view.loadUrl(url);
            return true;
        }
    }

    /**
     * Blocks until the download ends, so it must not run on the main thread. The file is saved in
     * the Download folder of external storage under the current local time as yyyyMMdd_HHmmss.pdf,
     * and an installed PDF viewer is then asked to open it. Every failure is only logged.
     */
    public void openPdf(String fileUrl){
        URL url;
        try {
            url = new URL(fileUrl);
            String path = Environment.getExternalStorageDirectory().toString() + "/Download/";
            String[] urlArray = fileUrl.split("/");
            String fileName = urlArray[urlArray.length - 1];
            fileName.split(".pdf");
            DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = df.format(new Date())+".pdf";
            File file = new File(path+date);

            ExecutorService executor = Executors.newSingleThreadExecutor();
            Downloader downloader = new Downloader();
            downloader.setUrlAndFile(url,file);
            Future<File> future = executor.submit(downloader);
            // future.get waits for the downloader and rethrows any failure it hit as an
            // ExecutionException, which the catches below log.
            File file2 = future.get();



            Uri uri = Uri.fromFile((file2));
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.addCategory(Intent.CATEGORY_DEFAULT);
            i.setDataAndType(uri, "application/pdf");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                // NEW_TASK is needed because the stored context may not be an activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Log.d(TAG, "openPdf: error" + e);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the context for the next injectContext and passes it to the app view as well; a page
     * that has already been injected is not updated.
     */
    public void setJsonContext(JsonObject jsonContext) {
        this.jsonContext = jsonContext;
        this.appView.setJsonContext(jsonContext);
    }

    public void setContextString(String context) {
        this.contextString = context;
    }

    public String getContextString() {
        return this.contextString;
    }

    /**
     * Must be set before a page finishes loading, since onPageFinished and injectContext both read
     * this field.
     */
    public void setBundleResource(BundleResource bundleResource) {
        this.bundleResource = bundleResource;
        this.appView.setBundleResource(bundleResource);
    }
}
