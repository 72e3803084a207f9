/*
 * Binds a callback id to a PluginResultReceiver so that a plugin can answer one call from the
 * page. Every success and error overload builds a PluginResult with status OK or ERROR, and
 * sendPluginResult sends it tagged with the id.
 */
package com.tortarix.support.web.model;

import org.json.JSONObject;

/**
 * The page's callback for one plugin call.
 */
public class CallbackContext {
    private final String callbackId;
    private final PluginResultReceiver receiver;

    public CallbackContext(String callbackId, PluginResultReceiver receiver) {
        this.callbackId = callbackId;
        this.receiver = receiver;
    }

    public void sendPluginResult(PluginResult pluginResult) {
        // With a null receiver every send is a silent no-op, so plugin code can use the context
        // without checking.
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

    /**
     * Nothing here limits a context to one answer; each call sends another result under the same
     * id.
     */
    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }

    public void error(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
