/*
 * Hands plugin results to a React Native Promise instead of a web view callback. sendPluginResult
 * resolves the promise on OK. On NO_RESULT it resolves with a map whose "text" entry is null, and
 * on any other status it rejects. Message type 2 is resolved as a map with the JSON message nested
 * under "message". Other types are resolved as a JSON string built by serializeMessage. After the
 * promise settles, the plugin attached at construction, if any, is initialized again with null
 * arguments.
 */
package com.tortarix.support.react.model;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginResult;
import com.tortarix.support.web.model.XWebPlugin;
import com.microsoft.codepush.react.CodePushUtils;

public class ReactCallbackContext extends CallbackContext {

    Promise promise;

    XWebPlugin plugin;

    public ReactCallbackContext(Promise promise) {
        // Both superclass arguments are null. This constructor leaves plugin null, so
        // sendPluginResult skips the re-initialize step.
        super(null, null);
        this.promise = promise;
        this.plugin = null;
    }

    public ReactCallbackContext(Promise promise, XWebPlugin plugin) {
        super(null, null);
        this.promise = promise;
        this.plugin = plugin;
    }

    @Override
    public void sendPluginResult(PluginResult pluginResult) {

        if (pluginResult.getStatus() == PluginResult.Status.OK.ordinal()) {
            int messageType = pluginResult.getMessageType();

            // Type 2 is read through getJsonMessage and converted to a WritableMap. Every other
            // type is read through getMessage as a string.
            if (messageType == 2) {
                WritableMap result = Arguments.createMap();
                result.putInt("message_type", messageType);
                result.putMap("message", CodePushUtils.convertJsonObjectToWritable(pluginResult.getJsonMessage()));
                promise.resolve(result);
            } else {
                promise.resolve(serializeMessage(pluginResult.getMessageType(), pluginResult.getMessage()));
            }
        } else {
            if (pluginResult.getStatus() == PluginResult.Status.NO_RESULT.ordinal()) {
                WritableMap result = Arguments.createMap();
                result.putString("text", null);
                promise.resolve(result);
            } else {
                // The rejection code is the status ordinal as text. For example, a status with
                // ordinal 3 becomes code "3", and the message is the same JSON string used for
                // resolve.
                promise.reject(String.valueOf(pluginResult.getStatus()), serializeMessage(pluginResult.getMessageType(), pluginResult.getMessage()), new RuntimeException("PluginError"));
            }
        }

        // This runs after every result, whatever its status, so the plugin is reset once per
        // sendPluginResult call.
        if (plugin != null) {
            plugin.initialize(null, null);
        }

    }

    /**
     * Type 1 with message "ok" gives {"message_type":1,"message":"ok"}. A null message is stored
     * as a JSON null.
     */
    protected String serializeMessage(int messageType, String message)
    {
        JsonObject result = new JsonObject();
        result.addProperty("message_type", messageType);
        result.addProperty("message", message);

        String text = result.toString();
        return text;
    }
}
