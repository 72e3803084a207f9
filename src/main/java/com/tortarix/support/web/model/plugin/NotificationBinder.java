package com.tortarix.support.web.model.plugin;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Accepts the notification actions but every handler is empty, so no callback is ever answered.
 */
public class NotificationBinder extends com.tortarix.support.web.model.XWebPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("bind")) {
            this.bind(args, callbackContext);
        } else if (action.equals("unbind")) {
            this.unbind(args, callbackContext);
        } else if (action.equals("cancelAll")) {
            this.cancelAll(args, callbackContext);
        } else if (action.equals("cancelOne")) {
            this.cancelOne(args, callbackContext);
        } else if (action.equals("fromNotification")) {
            this.fromNotification(args, callbackContext);
        } else if (action.equals("fetchNotification")) {
            this.fetchNotification(args, callbackContext);
        }
        // Returns true for any action, known or not.
        return true;
    }

    @PluginMethod
    public void bind(JSONArray args, CallbackContext callbackContext) {

    }

    @PluginMethod
    public void unbind(JSONArray args, CallbackContext callbackContext) {

    }

    @PluginMethod
    public void cancelAll(JSONArray args, CallbackContext callbackContext) {

    }

    @PluginMethod
    public void cancelOne(JSONArray args, CallbackContext callbackContext) {

    }

    @PluginMethod
    public void fromNotification(JSONArray args, CallbackContext callbackContext) {

    }

    @PluginMethod
    public void fetchNotification(JSONArray args, CallbackContext callbackContext) {
    }
}
