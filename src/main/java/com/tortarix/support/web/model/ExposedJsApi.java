package com.tortarix.support.web.model;

import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.UUID;

/**
 * The page's entry to the plugins, registered as window._cordovaNative: cordova.js calls
 * exec(bridgeSecret, service, action, callbackId, argsJson). The answer comes later through the
 * message queue.
 */
public class ExposedJsApi {
    /**
     * Given as window._cordovaSecret only to pages of the origin that the app opened
     * (TortarixWebViewClient.injectContext): a call without it, from another page or another
     * site's frame, runs no plugin.
     */
    public static final String BRIDGE_SECRET = UUID.randomUUID().toString();

    private final PluginManager pluginManager;
    private final NativeToJsMessageQueue jsMessageQueue;

    public ExposedJsApi(PluginManager pluginManager, NativeToJsMessageQueue jsMessageQueue) {
        this.pluginManager = pluginManager;
        this.jsMessageQueue = jsMessageQueue;
    }

    @JavascriptInterface
    public String exec(String bridgeSecret, String service, String action, String callbackId, String arguments) {
        if (!BRIDGE_SECRET.equals(bridgeSecret)) {
            return "";
        }
        JSONArray args;
        try {
            args = new JSONArray(arguments);
        } catch (JSONException e) {
            jsMessageQueue.addPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, "args must be a JSON array"), callbackId);
            return "";
        }
        pluginManager.exec(service, action, callbackId, args);
        return "";
    }
}
