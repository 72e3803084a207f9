package com.tortarix.support.web.model.plugin;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lets pages call setTitle; the title in args is not read.
 */
public class TitleSupportPlugin extends com.tortarix.support.web.model.XWebPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("setTitle")) {
            setTitle(args, callbackContext);
            return true;
        }

        return false;
    }

    @PluginMethod
    public void setTitle(JSONArray args, CallbackContext callbackContext) {
        callbackContext.success();
    }
}
