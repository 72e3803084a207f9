package com.tortarix.support.web.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The page's callback for one plugin call. A result without keepCallback closes it, and what is
 * sent after that is dropped.
 */
public class CallbackContext {
    private static final String TAG = "CallbackContext";

    private final String callbackId;
    private final PluginResultReceiver receiver;
    private boolean finished;

    public CallbackContext(String callbackId, PluginResultReceiver receiver) {
        this.callbackId = callbackId;
        this.receiver = receiver;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                Log.w(TAG, "Callback " + callbackId + " is finished, result dropped: " + pluginResult.getMessage());
                return;
            }
            finished = !pluginResult.getKeepCallback();
        }
        if (receiver != null) {
            receiver.sendPluginResult(pluginResult, callbackId);
        }
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
