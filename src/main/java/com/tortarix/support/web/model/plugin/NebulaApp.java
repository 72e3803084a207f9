/*
 * Answers page queries with a fixed app description and lets a page end the process. current sends
 * a JSON object with appVersion and an appMode object holding ExitSupported and ContentCreateFile
 * as the strings "true"; info builds the same object but returns it instead of sending it.
 */
package com.tortarix.support.web.model.plugin;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NebulaApp extends com.tortarix.support.web.model.XWebPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Every action returns true; names other than current and exit do nothing and leave the
        // callback unanswered.
        if (action.equals("current")) {
            this.current(callbackContext);
        } else if (action.equals("exit")) {
            this.exit();
        }

        return true;
    }

    @PluginMethod
    public void current(CallbackContext callbackContext) throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("appVersion", "2112301756");
        JSONObject appMode = new JSONObject();
        appMode.put("ExitSupported", "true");
        appMode.put("ContentCreateFile", "true");
        ret.put("appMode", appMode);
        callbackContext.success(ret);
    }

    @PluginMethod
    public JSONObject info() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("appVersion", "2112301756");
        JSONObject appMode = new JSONObject();
        appMode.put("ExitSupported", "true");
        appMode.put("ContentCreateFile", "true");
        ret.put("appMode", appMode);

        return ret;
    }

    @PluginMethod
    public void exit() {
        // Ends the whole process, so no callback is answered.
        System.exit(0);
    }
}
