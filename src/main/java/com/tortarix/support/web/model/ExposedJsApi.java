/*
 * Parses the argument text that the page passes and hands the call to PluginManager; if the text
 * can't be parsed, the error goes back to the page's callback instead.
 */
package com.tortarix.support.web.model;

import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The page's entry to the plugins, registered as window._cordovaNative: cordova.js calls
 * exec(service, action, callbackId, argsJson). The answer comes later through the message queue.
 */
public class ExposedJsApi {
    private final PluginManager pluginManager;
    private final NativeToJsMessageQueue jsMessageQueue;

    public ExposedJsApi(PluginManager pluginManager, NativeToJsMessageQueue jsMessageQueue) {
        this.pluginManager = pluginManager;
        this.jsMessageQueue = jsMessageQueue;
    }

    /**
     * The annotation makes this callable from page scripts; the web view calls it on its own
     * bridge thread, not on the main thread.
     */
    @JavascriptInterface
    public String exec(String service, String action, String callbackId, String arguments) {
        JSONArray args;
        try {
            // The text must be a JSON array, as in [1,"a"]; an object such as {} throws and takes
            // the error branch.
            args = new JSONArray(arguments);
        } catch (JSONException e) {
            jsMessageQueue.addPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, "args must be a JSON array"), callbackId);
            // The return value carries nothing on either path.
            return "";
        }
        pluginManager.exec(service, action, callbackId, args);
        return "";
    }
}
