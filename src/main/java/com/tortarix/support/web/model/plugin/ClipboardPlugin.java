/*
 * Copies text from page script to the system clipboard. The copy action takes an argument object
 * with a value field, and the plugin answers success once the clip is set.
 */
package com.tortarix.support.web.model.plugin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;

import org.json.JSONArray;
import org.json.JSONException;

public class ClipboardPlugin extends XWebPlugin {

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        try {
            // The action name is matched case-insensitively. A missing object or value key sends
            // "JSON Error" to the callback and then returns false.
            if (action.equalsIgnoreCase("copy")){
                String text = args.getJSONObject(0).getString("value");
                copy(callbackContext, text);
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("JSON Error");
        }
        return false;
    }

    @PluginMethod
    public void copy(CallbackContext callbackContext, String value) throws JSONException {
        ClipboardManager m = (ClipboardManager) cordova.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is always "text"; only the clip content comes from the page.
        ClipData clip = ClipData.newPlainText("text",value);
        m.setPrimaryClip(clip);
        callbackContext.success();
    }
}
