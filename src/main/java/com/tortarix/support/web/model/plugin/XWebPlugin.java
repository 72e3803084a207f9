/*
 * Opens another WebActivity for a page and relays a context string between the two pages. start
 * launches WebActivity with the url, the context, a source label and the click time, and keeps the
 * caller's callback. In the child page, finish answers its own callback, sets RESULT_OK with
 * context_string and closes the activity. onActivityResult then delivers that string to the stored
 * start callback as success, or as error for any other result code.
 */
package com.tortarix.support.web.model.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tortarix.support.web.activity.WebActivity;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XWebPlugin extends com.tortarix.support.web.model.XWebPlugin {
    /**
     * Static, so the three-second gate on start spans every instance.
     */
    public static long lastStartAt;
    public static int REQUEST_CODE = 0x7777;
    private CallbackContext callback;
    private JSONArray args;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("start")) {
            Log.e("XWebPlugin", String.format("cast: %d", System.currentTimeMillis() - lastStartAt));
            // Calls within 3000 ms of the last accepted start are ignored but still return true,
            // leaving their callback unanswered; for example, starts at 0 ms and 2500 ms open only
            // one page.
            if (System.currentTimeMillis() - lastStartAt > 3000) {
                this.callback = callbackContext;
                this.args = args;
                lastStartAt = System.currentTimeMillis();
                this.start(args);
            }

            return true;
        } else if (action.equals("finish")) {
            this.callback = callbackContext;
            this.args = args;
            this.finish(args);
            return true;
        }

        return false;
    }

    @PluginMethod
    public void start(JSONArray args) throws JSONException {
        JSONObject params = args.getJSONObject(0);
        String url = params.optString("url");
        String context = params.optString("context");

        Bundle webBundle = new Bundle();
        webBundle.putString(WebActivity.PATH_ARGS_NAME, url);
        webBundle.putString(WebActivity.CONTEXT_STRING_ARGS_NAME, context);
        webBundle.putString(WebActivity.WEB_SOURCE_ARGS_NAME, "App内部跳转");
        webBundle.putLong(WebActivity.WEB_CLICKED_AT_ARGS_NAME, System.currentTimeMillis());

        Intent intent = new Intent(cordova.getActivity(), WebActivity.class);
        intent.putExtras(webBundle);
        cordova.startActivityForResult(this, intent, REQUEST_CODE);
    }

    @PluginMethod
    public void finish(JSONArray args) throws JSONException {
        // The first argument must be present; getString throws JSONException otherwise.
        String contextString = args.getString(0);
        if (contextString == null) {
            contextString = "";
        }
        Bundle result = new Bundle();
        result.putString("context_string", contextString);

        Intent intent = new Intent();
        intent.putExtras(result);

        callback.success();
        cordova.getActivity().setResult(Activity.RESULT_OK, intent);
        cordova.getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A missing intent or extra yields an empty string, so the page always receives a string.
        String result = "";

        if (intent != null) {
            result = intent.getStringExtra("context_string");
        }

        if (result == null) {
            result = "";
        }

        if (resultCode == Activity.RESULT_OK) {
            if (callback != null) {
                callback.success(result);
            }
        } else {
            if (callback != null) {
                callback.error(result);
            }
        }

        // Cleared so a later result does not answer the same start call again.
        callback = null;
    }
}
