/*
 * Receives event data from page script under the uploadEguanInfo action. It converts the
 * properties object into a Map and passes the event name and map to uploadEguanInfo, which answers
 * success.
 */
package com.tortarix.support.web.model.plugin;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EguanUploadPlugin extends XWebPlugin {

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        try {
            if (action.equalsIgnoreCase("uploadEguanInfo")){
                // Both event and properties are required; if either is missing, the callback gets
                // "JSON Error" and the method returns false.
                String event = args.getJSONObject(0).getString("event");
                JSONObject properties = args.getJSONObject(0).getJSONObject("properties");
                // Copies each top-level key into a raw HashMap without converting values. For
                // example, {"a":1,"b":{"c":2}} maps a to 1 and b to a JSONObject.
                Map prop = new HashMap();
                for(Iterator iterator = properties.keys(); iterator.hasNext();) {
                    String key = (String) iterator.next();
                    prop.put(key, properties.get(key));
                }
                uploadEguanInfo(callbackContext, event, prop);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("JSON Error");
        }
        return false;
    }

    @PluginMethod
    public void uploadEguanInfo(CallbackContext callbackContext, String event, Map prop) throws JSONException {
        callbackContext.success();
    }
}
