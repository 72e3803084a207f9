/*
 * Gives plugins empty defaults: initialize stores the two references, execute declines every
 * action, and the lifecycle hooks do nothing. A subclass overrides only what it needs.
 */
package com.tortarix.support.web.model;

import android.content.Intent;

import com.tortarix.support.web.view.TortarixWebView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of every plugin that pages (through the web bridge) and React screens call by service name.
 * One instance per service and page; it answers through the CallbackContext it is given.
 */
public class XWebPlugin {
    public XWebViewInterface cordova;
    public TortarixWebView webView;

    /**
     * PluginManager.getPlugin calls this once, right after making the instance and before any
     * execute, so both fields are null until then.
     */
    public void initialize(XWebViewInterface cordova, TortarixWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    /**
     * Runs an action on the main thread; false when the plugin has no such action.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // PluginManager.execute turns this false into an INVALID_ACTION answer.
        return false;
    }

    /**
     * The result of an activity that this plugin started through cordova.startActivityForResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onDestroy() {
    }
}
