/*
 * Lets page script toggle the drawer of the hosting React activity through a toggle action whose
 * argument object carries an open field. Success is reported after the toggle is requested.
 */
package com.tortarix.support.web.model.plugin;

import com.tortarix.support.react.activity.TortarixReactActivity;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class DrawerLayoutPlugin extends XWebPlugin {

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        try {
            if (action.equalsIgnoreCase("toggle")) {
                // open is read with getString, so a missing key sends "JSON Error" and returns
                // false; the action name is matched case-insensitively.
                String open = args.getJSONObject(0).getString("open");
                open(callbackContext, open);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("JSON Error");
        }
        return false;
    }

    @PluginMethod
    public void open(CallbackContext callbackContext, String open) throws JSONException {
        // the requested state is evaluated but the drawer is always toggled
        open.equalsIgnoreCase("true");
        // The cast expects the host to be a TortarixReactActivity, and another activity type
        // throws ClassCastException. A null activity skips the toggle but still answers success.
        TortarixReactActivity activity = (TortarixReactActivity)cordova.getActivity();
        if(activity != null) {
            activity.toggle();
        }
        callbackContext.success();
    }
}
