/*
 * A platform WebView that hosts plugin pages. init takes the session manager from the
 * XWebViewInterface host, builds a PluginManager, an event bridge and a native-to-JS message
 * queue, then exposes the bridge and a queue-backed API to page script as _jsPoster and
 * _cordovaNative. Page script posts named events through _jsPoster, and onJSPosted routes them to
 * the load-status delegate, the host activity or face detection. Plugin results travel back
 * through sendPluginResult into the message queue. The host must be known before init runs,
 * because init reads from it at once.
 */
package com.tortarix.support.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.csxbank.megLive.FaceUtils;
import com.csxbank.megLive.MegLiveListener;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.base.device.model.BundleResource;
import com.tortarix.base.device.model.DeviceInfo;
import com.tortarix.support.auth.model.AppSessionManager;
import com.tortarix.support.web.model.ExposedJsApi;
import com.tortarix.support.web.model.NativeToJsMessageQueue;
import com.tortarix.support.web.model.PluginManager;
import com.tortarix.support.web.model.PluginResult;
import com.tortarix.support.web.model.PluginResultReceiver;
import com.tortarix.support.web.model.WebViewLoadStatus;
import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.tortarix.support.web.model.XEventBridge;
import com.tortarix.support.web.model.XEventBridgeInterface;
import com.tortarix.support.web.model.XWebViewInterface;
import com.tortarix.support.web.model.helper.WebViewUtil;
import com.microsoft.codepush.react.CodePushUtils;

import java.util.Locale;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Implements XEventBridgeInterface so XEventBridge can hand page events to onJSPosted, and
 * PluginResultReceiver so plugins can return results through sendPluginResult.
 */
public class TortarixWebView extends WebView implements XEventBridgeInterface, PluginResultReceiver {
    JsonObject jsonContext = new JsonObject();
    String contextString = "";
    /**
     * The host that supplies the session manager and activity. The Context given to the first two
     * constructors must implement XWebViewInterface, because init dereferences this field at once.
     */
    XWebViewInterface cordova;
    PluginManager pluginManager;
    /**
     * May stay null. onJSPosted checks it before each use, so load events are dropped when no
     * delegate is set.
     */
    WebViewLoadStatus statusDelegate = null;
    BundleResource bundleResource;
    /**
     * init overwrites appSessionManager and deviceInfo with values from the host. A later
     * injectMembers call would replace them again.
     */
    @Inject
    AppSessionManager appSessionManager;
    @Inject
    WebkitCookieManagerProxy proxy;
    @Inject
    DeviceInfo deviceInfo;
    XEventBridge eventBridge;
    XTortarixWebView webview;
    ExposedJsApi exposedJsApi;
    NativeToJsMessageQueue jsMessageQueue;

    public TortarixWebView(Context context) {
        super(context);
        if (context instanceof  XWebViewInterface) {
            this.cordova =  (XWebViewInterface) context;
        }
        init();
    }

    public TortarixWebView(Context context, AttributeSet attributes) {
        super(context, attributes);
        if (context instanceof  XWebViewInterface) {
            this.cordova =  (XWebViewInterface) context;
        }
        init();
    }

    /**
     * Takes the host explicitly, for callers whose Context is not itself the host.
     */
    public TortarixWebView(XWebViewInterface cordova, Context context) {
        super(context);
        this.cordova = cordova;
        init();
    }

    public void setBundleResource(BundleResource bundleResource) {
        this.bundleResource = bundleResource;
    }

    public BundleResource getBundleResource() {
        return bundleResource;
    }

    public void setStatusDelegate(WebViewLoadStatus webViewLoadStatus) {
        this.statusDelegate = webViewLoadStatus;
    }

    /**
     * jsonContext for front-end
     * @param context
     */
    public void setJsonContext(JsonObject context) {
        this.jsonContext = context;
    }

    /**
     * jsMessageQueue is created in init, so this works only after construction has finished. The
     * queue keys the result by callbackID, so the page callback that matches that ID receives it.
     */
    public void sendPluginResult(PluginResult pluginResult, String callbackID) {
        this.jsMessageQueue.addPluginResult(pluginResult, callbackID);
    }

    public String getContextString() {
        return contextString;
    }

    public void setContextString(String contextString) {
        this.contextString = contextString;
    }



    /**
     * The order is required: deviceInfo is read from the session manager fetched just before it,
     * and ExposedJsApi needs the PluginManager and the queue to exist already. exposeJsInterface
     * runs last because it registers eventBridge and exposedJsApi, which must not be null when
     * they are registered.
     */
    public void init() {
        this.appSessionManager = this.cordova.getAppSessionManager();
        this.deviceInfo = this.appSessionManager.deviceInfo;

        this.pluginManager = new PluginManager(this, cordova);
        this.pluginManager.init();
        this.eventBridge = new XEventBridge(this);
        // Starts from the system default user agent and appends three space-separated tokens. Page
        // script and servers that read the user agent can therefore tell that the page is loaded
        // inside this view.
        String uaString = WebSettings.getDefaultUserAgent(getContext());

        uaString += " cordova_pages";
        uaString += " com.tortarix.nebula.online";
        uaString += " app_version=4.0.4";

        getSettings().setUserAgentString(uaString);
        this.jsMessageQueue = new NativeToJsMessageQueue(this, cordova);
        exposedJsApi = new ExposedJsApi(pluginManager, jsMessageQueue);
        exposeJsInterface();
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    /**
     * These names become window._jsPoster and window._cordovaNative in page script.
     * XTortarixWebView uses the same names, so page code works under either view.
     */
    public void exposeJsInterface() {
        addJavascriptInterface(this.eventBridge, "_jsPoster");
        addJavascriptInterface(exposedJsApi, "_cordovaNative");
    }

    @Override
    public void onJSPosted(String eventName, JSONObject jsonData) {

        // Names are matched without regard to case, so "Loaded" also matches. Names that are not
        // listed are ignored, and a null eventName would throw here.
        if (eventName.equalsIgnoreCase("loaded")) {
            // the page reports it is fully loaded
            if (statusDelegate != null) {
                statusDelegate.onWebViewFullLoaded(this);
            }
        } else if (eventName.equalsIgnoreCase("pageFinished")) {
            if (statusDelegate != null){
                statusDelegate.onWebViewPageFinished(this, jsonData);
            }
        } else if (eventName.equalsIgnoreCase("csxbFaceID")) {
            // the page requests face detection
            WritableMap data = CodePushUtils.convertJsonObjectToWritable(jsonData);
            openFaceDetect(data);
        } else if (eventName.equalsIgnoreCase("pageBack")) {
            // pageBack closes the whole host activity, not just a page inside the view.
            this.cordova.activityFinish();
        }
    }

    /**
     * Gets the FaceUtils instance from the host activity's base context, configures it and starts
     * detection with the page-supplied name and ID number. The result does not come back from this
     * call; it arrives later in the listener's onDetectFinish.
     */
    private void openFaceDetect(WritableMap data) {

        FaceUtils faceUtils = FaceUtils.getInstance(this.cordova.getActivity().getBaseContext());
        faceUtils.setManifestPackage("com.csxbank.facesdk");
        faceUtils.setVerticalDetectionType(0);
        // Captured here because inside the anonymous listener, `this` refers to the listener and
        // not to the view.
        TortarixWebView webview = this;

        faceUtils.openFaceDetect(true, data.getMap("data").getString("name"), data.getMap("data").getString("idCardNo"), new MegLiveListener() {
            @Override
            public void onPreStart() {

            }

            @Override
            public void onPreFinish(String token, int errorCode, String errorMessage) {
                // A preparation failure is only logged, and the page is never told about it.
                Log.e("TAG", "onPreFinish -> \n" + "errorCode-->" + errorCode + "\n" + "errorMessage-->" + errorMessage);
            }

            /**
             * 人脸识别结束
             *
             * @param token        本次token
             * @param errorCode    错误码:
             * @param errorMessage 错误信息
             * @param data         验证的响应数据
             */
            @Override
            public void onDetectFinish(String token, int errorCode, String errorMessage, String data) {
                // Builds {errorCode, errorMessage, detectData} and calls
                // window.onFaceDetectedResult with that object. For example, errorCode 7 with
                // message "x" produces
                // window.onFaceDetectedResult({"errorCode":7,"errorMessage":"x","detectData":...}).
                Log.e("TAG", "onDetectFinish -> \n" + "errorCode-->" + errorCode + "\n" + "errorMessage-->" + errorMessage);
                new Gson();
                JsonObject returnData = new JsonObject();
                returnData.addProperty("errorCode", errorCode);
                returnData.addProperty("errorMessage", errorMessage);
                returnData.addProperty("detectData", data);
                String method = String.format(Locale.CHINESE, "window.onFaceDetectedResult(%s)", returnData);
                // The try/catch wrapper makes a missing or throwing onFaceDetectedResult return
                // 'error' instead of raising an exception in the page.
                String scriptString = String.format(Locale.US, "(function(){try{%s;return 'ok'}catch(e){return 'error'};})();", method);
                WebViewUtil.runJavascript(webview, scriptString);
            }
        });
    }





    /**
     * 返回自身指针 用于取appView上下文
     * @return
     */
    public TortarixWebView getAppView() {
        return this;
    }

}
