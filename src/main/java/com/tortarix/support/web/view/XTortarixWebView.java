/*
 * Extends XWalkView into a host for hybrid pages. init builds resource and UI clients, a
 * PluginManager, a NativeToJsMessageQueue, an ExposedJsApi and an XEventBridge, exposes two of
 * them to page JavaScript and adds tokens to the user agent. Native callers fill state through
 * setters (bundle resource, JSON context, context string, delegates), and injectContext later
 * turns that state into window globals. It ends by running the bundle's scripts and the page's
 * start hook. Plugin results return through sendPluginResult into the message queue, so init must
 * run before sendPluginResult or injectContext.
 */
package com.tortarix.support.web.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.base.device.model.BundleResource;
import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.config.model.Hosts;
import com.tortarix.support.web.model.ExposedJsApi;
import com.tortarix.support.web.model.NativeToJsMessageQueue;
import com.tortarix.support.web.model.PluginEntry;
import com.tortarix.support.web.model.PluginManager;
import com.tortarix.support.web.model.PluginResult;
import com.tortarix.support.web.model.PluginResultReceiver;
import com.tortarix.support.web.model.WebDescription;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.tortarix.support.web.model.XEventBridge;
import com.tortarix.support.web.model.XEventBridgeInterface;
import com.tortarix.support.web.model.XTortarixResourceClient;
import com.tortarix.support.web.model.XTortarixUIClient;
import com.tortarix.support.web.model.XTortarixUIClientDelegate;
import com.tortarix.support.web.model.XWebViewInterface;
import com.tortarix.support.web.model.XWebViewLoadStatus;
import com.tortarix.support.web.model.helper.PluginMethodHelper;
import com.tortarix.support.web.model.helper.WebViewUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkView;

public class XTortarixWebView extends XWalkView implements XEventBridgeInterface, PluginResultReceiver {
    /**
     * Starts as an empty object, so injectContext writes {} as the context if setJsonContext was
     * never called.
     */
    JsonObject jsonContext = new JsonObject();
    /**
     * Starts empty, so the page receives the JSON string "" when no context string was set.
     */
    String contextString = "";
    /**
     * Set only when the activity or context implements XWebViewInterface, otherwise null; init
     * passes this value to every helper it creates, and injectContext dereferences it.
     */
    private XWebViewInterface cordova;
    PluginManager pluginManager;
    XWebViewLoadStatus statusDelegate = null;
    BundleResource bundleResource;
    /**
     * Filled by dependency injection rather than by the constructors; injectContext reads the
     * session and the device UUID from these, so injection must happen before that call.
     */
    @Inject
    AppSessionManager appSessionManager;
    @Inject
    WebkitCookieManagerProxy proxy;
    @Inject
    DeviceInfo deviceInfo;
    XEventBridge eventBridge;
    XTortarixResourceClient xTortarixResourceClient;
    XTortarixUIClient xTortarixUIClient;
    XTortarixUIClientDelegate delegate;
    ExposedJsApi exposedJsApi;
    NativeToJsMessageQueue jsMessageQueue;

    /**
     * Runs init immediately, so a delegate set afterwards goes straight to the already built UI
     * client.
     */
    public XTortarixWebView(Context context, Activity activity) {
        super(context, activity);
        if (activity instanceof  XWebViewInterface) {
            this.cordova =  (XWebViewInterface) activity;
        }

        init();
    }

    /**
     * Does not run init; the caller must call it before plugins, clients or injectContext are
     * used.
     */
    public XTortarixWebView(Context context) {
        super(context);
        if (context instanceof  XWebViewInterface) {
            this.cordova =  (XWebViewInterface) context;
        }
    }

    public XTortarixWebView(Context context, AttributeSet attributes) {
        super(context, attributes);
        if (context instanceof  XWebViewInterface) {
            this.cordova =  (XWebViewInterface) context;
        }
        init();
    }

    /**
     * Takes the interface explicitly and, like the single-argument constructor, leaves init to the
     * caller.
     */
    public XTortarixWebView(XWebViewInterface cordova, Context context) {
        super(context);
        this.cordova = cordova;
    }

    public void setBundleResource(BundleResource bundleResource) {
        this.bundleResource = bundleResource;
    }

    public BundleResource getBundleResource() {
        return bundleResource;
    }

    /**
     * Works in either order relative to init: before init the delegate is held and applied when
     * the UI client is built, afterwards it is handed to the client directly.
     */
    public void setUIClientDelegator(XTortarixUIClientDelegate delegate) {
        if (xTortarixUIClient == null) {
            this.delegate = delegate;
        } else {
            xTortarixUIClient.setDelegate(delegate);
        }
    }

    public void setStatusDelegate(XWebViewLoadStatus statusDelegate) {
        this.statusDelegate = statusDelegate;
    }


    /**
     * Order matters here: ExposedJsApi needs the plugin manager and queue already built, and
     * exposeJsInterface needs both exposedJsApi and eventBridge to be non-null. Each call rebuilds
     * every helper and appends the tokens to the current user agent again.
     */
    public void init() {
        setVerticalScrollBarEnabled(false);
        xTortarixResourceClient = new XTortarixResourceClient(this.cordova, this);

        xTortarixUIClient = new XTortarixUIClient(this.cordova, this);
        if (delegate != null) {
            xTortarixUIClient.setDelegate(delegate);
        }

        setResourceClient(xTortarixResourceClient);
        setUIClient(xTortarixUIClient);

        pluginManager = new PluginManager(this, this.cordova);
        jsMessageQueue = new NativeToJsMessageQueue(this, this.cordova);
        exposedJsApi = new ExposedJsApi(pluginManager, jsMessageQueue);
        eventBridge = new XEventBridge(this);

        pluginManager.init();
        exposeJsInterface();

        // The result is the engine's existing user agent followed by three space-separated tokens,
        // which pages can search for to detect this host.
        String uaString = getUserAgentString();
        uaString += " cordova_pages";
        uaString += " com.tortarix.nebula.online";
        uaString += " app_version=4.0.4";

        setUserAgentString(uaString);

    }


    /**
     * jsonContext for front-end
     * @param context
     */
    public void setJsonContext(JsonObject context) {
        this.jsonContext = context;
    }

    /**
     * Hands the result to the message queue keyed by callbackID; the queue, not this view,
     * delivers it to the page, so init must have created jsMessageQueue.
     */
    public void sendPluginResult(PluginResult pluginResult, String callbackID) {
        this.jsMessageQueue.addPluginResult(pluginResult, callbackID);
    }

    /**
     * x-walk webview's js instance exposure
     */
    public void exposeJsInterface() {
        // These names become window._cordovaNative and window._jsPoster in the page; the last
        // script injectContext runs calls window._jsPoster.post.
        addJavascriptInterface(exposedJsApi, "_cordovaNative");
        addJavascriptInterface(this.eventBridge, "_jsPoster");
    }

    public String getContextString() {
        return contextString;
    }

    public void setContextString(String contextString) {
        this.contextString = contextString;
    }

    /**
     * Each runJavascript call below sets one window global, so a script that throws in the page
     * does not stop the native steps that follow. Timing stamps bracket the context step, and the
     * start hook runs only after all globals exist.
     */
    public void injectContext() {
        Log.d("XTortarixWebView", "inject context----------");
        Log.d("XTortarixWebView", String.valueOf(this.cordova));
        Log.d("XTortarixWebView", String.valueOf(this.getWebViewInterface()));
        Log.d("XTortarixWebView", String.valueOf(this.getWebViewInterface().getCurrentWebDescription()));

        // Read through getWebViewInterface, so a view built without an XWebViewInterface fails
        // before anything is injected.
        WebDescription currentWebDescription = this.getWebViewInterface().getCurrentWebDescription();

        if (currentWebDescription != null) {
            currentWebDescription.getWebTiming().setContextStartInjectedAt(System.currentTimeMillis());
        }

        StringBuffer stringBuffer = new StringBuffer("");
        // window.t1 starts the page-side clock; t2, t3 and t4 set by the last two scripts measure
        // the later stages against it.
        stringBuffer.append("window.t1 = (new Date()).getTime();");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());

        WebViewUtil.runJavascript(this.getAppView(), "window.isBaiduEnabled = true;");

        // shared memo from the app session, or an empty object
        stringBuffer = new StringBuffer("");
        stringBuffer.append("window._sharedMemo = ");
        Gson g1 = new Gson();
        // With no session the memo is an empty object, so the next script has an object to attach
        // context to.
        String sharedMemo = g1.toJson(appSessionManager.getAppSession() != null ? appSessionManager.getAppSession().getMemo() : new JsonObject());
        stringBuffer.append(sharedMemo);
        stringBuffer.append(";");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());

        // page context object and context string
        stringBuffer =  new StringBuffer("");
        stringBuffer.append("window._sharedMemo.context = ");
        stringBuffer.append(this.jsonContext.toString());
        stringBuffer.append(";");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());
        Log.d("Stage", String.format("Inject context: %s", this.jsonContext.toString()));

        stringBuffer =  new StringBuffer("");
        stringBuffer.append("window._page_context = ");
        // Encoding through Gson turns the text into a quoted JSON string literal with escapes, so
        // a value like a"b is injected as "a\"b".
        stringBuffer.append(g1.toJson(String.valueOf(this.contextString)));
        stringBuffer.append(";");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());

        String.format("window._language = '%s'", this.cordova.getLanguageSupport().getLang());

        // registered plugins and their methods
        HashMap<String, PluginEntry> entries = this.pluginManager.getEntries();
        JSONObject jsonObject = new JSONObject();
        for (String key: entries.keySet()) {
            PluginEntry entry = entries.get(key);
            try {
                Class clazz = Class.forName(entry.pluginClass);
                jsonObject.put(entry.service.toLowerCase(), PluginMethodHelper.pluginMethodsFromClass(clazz));
            } catch (ClassNotFoundException | JSONException e) {
                e.printStackTrace();
            }
        }
        stringBuffer = new StringBuffer("");
        stringBuffer.append("window._jPlugins = ");
        stringBuffer.append(jsonObject.toString());
        stringBuffer.append(";");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());

        stringBuffer = new StringBuffer("");
        stringBuffer.append("window._nativeInfo = ");
        // The config string is appended as is, so it must already be a valid JavaScript
        // expression.
        stringBuffer.append(this.bundleResource.getConfig());
        stringBuffer.append(";");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());

        stringBuffer = new StringBuffer("");
        stringBuffer.append("window.ContentSiteUrl = '");
        // The URL is placed between single quotes without escaping.
        String targetBaseUrl = Hosts.url("https://content.vendor.example/content_node/");
        stringBuffer.append(targetBaseUrl);
        stringBuffer.append("';");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());

        // CDV_PLUGINS
        stringBuffer = new StringBuffer("");
        // Joins the plugin keys with commas and no trailing separator: keys a, b, c give 'a,b,c',
        // and no plugins give ''. The order follows HashMap iteration, not registration.
        stringBuffer.append("window.CDV_PLUGINS = '");
        boolean fisrt = true;
        for (String p : this.getAppView().pluginManager.getEntries().keySet() ){

            if (fisrt) {
                stringBuffer.append(p);
                fisrt = false;
                continue;
            }

            stringBuffer.append(",");
            stringBuffer.append(p);
        }
        stringBuffer.append("';");
        WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());

        // screen info should also be injected
        Display display = this.cordova.getActivity().getWindowManager().getDefaultDisplay();
        Rect rect = new Rect();
        display.getRectSize(rect);
        JSONObject sizeInfo = new JSONObject();
        try {
            sizeInfo.put("width", rect.width());
            sizeInfo.put("height", rect.height());
            stringBuffer = new StringBuffer("");
            stringBuffer.append("window._nativePage = ");
            stringBuffer.append(sizeInfo.toString());
            stringBuffer.append(";");
            WebViewUtil.runJavascript(this.getAppView(), stringBuffer.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The bridge's secret and the session go only to pages of the origin that the app opened,
        // not to outside pages.
        boolean openedOrigin = currentWebDescription != null && currentWebDescription.isOpenedOrigin(getUrl());
        if (openedOrigin) {
            WebViewUtil.runJavascript(this.getAppView(), String.format("window._cordovaSecret = '%s';", ExposedJsApi.BRIDGE_SECRET));
        }
        if (openedOrigin && this.appSessionManager.getAppSession() != null && this.appSessionManager.getAppSession().getToken() != null) {
            // The headers are sent only when a session token exists, and are exposed as one JSON
            // object for page requests to reuse.
            Map<String, String> headerMap = new HashMap<String, String>();
            headerMap.put("X-CSRF-TOKEN", this.appSessionManager.getAppSession().getCsrf());
            headerMap.put("TORTARIX-APP-TOKEN", this.appSessionManager.getAppSession().getToken());
            headerMap.put("RETAILER-STAFF-JWT", this.appSessionManager.getAppSession().getStaffJwt());
            headerMap.put("TORTARIX-APP-ID", "com.tortarix.nebula.online");
            headerMap.put("TORTARIX-IDENTIFY-ID", this.deviceInfo.getUUID());

            String stringFromMap = String.format("window.tortarixDefaultHeaders = %s", g1.toJson(headerMap));
            WebViewUtil.runJavascript(this.getAppView(), stringFromMap);
        }

        if (currentWebDescription != null) {
            // Stamped before the bundle scripts run, so the recorded interval covers only the
            // window globals set above.
            currentWebDescription.getWebTiming().setContextEndInjectedAt(System.currentTimeMillis());
        }

        // The wrapper catches any exception and makes the evaluation result the string 'ok' or
        // 'error'.
        WebViewUtil.runJavascript(this, String.format("(function(){try{%s;return 'ok'}catch(e){return 'error'};})();", this.bundleResource.getCordovaJavascript()));
        WebViewUtil.runJavascript(this, String.format("(function(){try{%s;return 'ok'}catch(e){return 'error'};})();", this.bundleResource.getGeolocatioNJavascript()));


        if (currentWebDescription != null) {
            Gson gson = new Gson();
            // Serialises the whole description, including the start and end stamps set above, as
            // window.tortarixPerformance.
            String scriptString = String.format(Locale.CHINESE, "window.tortarixPerformance = %s", gson.toJson(currentWebDescription));
            WebViewUtil.runJavascript(this, String.format("(function(){try{%s;return 'ok'}catch(e){return 'error'};})();", scriptString));
        }

        // Calls the page's pageInitAndStart only if the page defines it, recording t2 before the
        // call and t3 after it.
        WebViewUtil.runJavascript(this, "(function(){window.t2 = (new Date()).getTime();console.log(window.pageInitAndStartCalled);try{if(window.pageInitAndStart){window.pageInitAndStart(); window.t3 = (new Date()).getTime(); return 'ok';}else{return 'ok';}}catch(e){return 'error';}})();");
        // Posts the 'loaded' event through the bridge unless the page has set window.manualLoad.
        WebViewUtil.runJavascript(this, "(function(){window.t4 = (new Date()).getTime(); if(!window.manualLoad) { window._jsPoster.post('loaded','{}'); }  })();");
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }


    public XWebViewInterface getWebViewInterface() {
        return this.cordova;
    }

    /**
     * 返回自身指针 用于取appView上下文
     * @return
     */
    public XTortarixWebView getAppView() {
        return this;
    }

    @Override
    public void onJSPosted(String eventName, JSONObject jsonData) {

    }
}
