/*
 * Opens the TextEditStage screen for a page and reports the edited text back. execute stores the
 * callback in a field, starts the editor through edit and immediately sends a kept NO_RESULT so
 * the same callback stays open. onActivityResult later answers it with changed set to 1 and the
 * content on RESULT_OK, or with changed set to 0 on RESULT_CANCELED. REQUEST_EDIT ties the
 * returned result to this request.
 */
package com.tortarix.support.web.model.plugin;

import android.app.Activity;
import android.content.Intent;

import com.tortarix.support.web.activity.TextEditStage;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.PluginResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TortarixTextEditor extends XWebPlugin {

    static int REQUEST_EDIT = 0x5555;
    CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Shared with onActivityResult; a second edit before the first returns replaces the
        // callback that gets the answer.
        this.callbackContext = callbackContext;
        if (action.equals("edit")) {
            this.edit(args, callbackContext);
            PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
            pluginResult.setKeepCallback(true);
            this.callbackContext.sendPluginResult(pluginResult);
            return true;
        }

        return false;
    }

    @PluginMethod
    public void edit(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The first argument must be a JSON object; anything else throws ClassCastException.
        JSONObject params = (JSONObject) args.get(0);
        // Null only when the title key is absent, which answers with an error instead of opening
        // the editor; content defaults to an empty string.
        String title = params.optString("title", null);
        String content = params.optString("content", "");

        if (title == null) {
            this.callbackContext.error("标题为空");
            return;
        }

        Intent intent = new Intent(cordova.getActivity(), TextEditStage.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        if (cordova != null) {
            cordova.startActivityForResult(this, intent, REQUEST_EDIT);
        }
    }

    /**
     * 生成JSON
     */
    public JSONObject generateChangedJSON(String content) {
        JSONObject res = new JSONObject();
        try {
            res.put("changed", 1);
            res.put("content", content);
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when put throws JSONException, and callers turn null into a JSONError
        // reply.
        return null;
    }

    public JSONObject generateNotChangedJSON() {
        JSONObject res = new JSONObject();
        try {
            res.put("changed", 0);
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {


        // Result codes other than RESULT_OK and RESULT_CANCELED leave the callback unanswered.
        if (requestCode == REQUEST_EDIT) {
            if (resultCode == Activity.RESULT_CANCELED) {
                JSONObject res = generateNotChangedJSON();
                if (res == null) {
                    this.callbackContext.error("JSONError");
                } else {
                    this.callbackContext.success(res);
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // 获取返回数据
                if (intent.getExtras() != null) {
                    // A returned intent without extras is answered with an error, while a missing
                    // content extra counts as an empty edit with changed set to 1.
                    String content = intent.getExtras().getString("content", "");
                    JSONObject res = generateChangedJSON(content);
                    if (res == null) {
                        this.callbackContext.error("JSONError");
                    } else {
                        this.callbackContext.success(res);
                    }
                } else {
                    this.callbackContext.error("上下文异常");
                }
            }

        }
    }
}
