/*
 * Starts a WeChat payment for a page and answers it later from a static slot. execute takes the
 * IWXAPI from the host, which must be a BaseActivity, sends the request through pay and then parks
 * the callback in currentPayCallbackContext. callCallback, given the SDK response, answers that
 * callback and clears it.
 */
package com.tortarix.support.web.model.plugin;

import com.tortarix.app.activity.BaseActivity;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wechat plugin
 */
public class WeChatPayPlugin extends com.tortarix.support.web.model.XWebPlugin {
    public static CallbackContext currentPayCallbackContext = null;
    private CallbackContext callback;
    private IWXAPI iwxapi;
    private JSONArray args;

    public static void callCallback(BaseResp baseResp) {
        // Without a parked callback the response is dropped, and the finally block clears the slot
        // so each callback is answered at most once.
        if (currentPayCallbackContext != null) {
            JSONObject resp = new JSONObject();
            try {
                resp.put("errCode", baseResp.errCode);
                resp.put("errStr", baseResp.errStr);
                // ERR_OK answers success and any other code answers error, both with errCode and
                // errStr.
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    currentPayCallbackContext.success(resp);
                } else {
                    currentPayCallbackContext.error(resp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                try {
                    // If building the response fails, errCode -1 and the exception text are sent
                    // as an error.
                    resp.put("errCode", -1);
                    resp.put("errStr", e.toString());
                    currentPayCallbackContext.error(resp);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    currentPayCallbackContext.error(resp);
                }
            } finally {
                currentPayCallbackContext = null;
            }
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        iwxapi = ((BaseActivity) this.cordova.getActivity()).getIwxapi();
        callback = callbackContext;
        this.args = args;
        if (action.equals("pay")) {
            this.pay(args);
            // The slot is static, so a second pay before the first response replaces the earlier
            // callback, which then never gets an answer.
            currentPayCallbackContext = this.callback;
            return true;
        } else {
            return false;
        }
    }

    @PluginMethod
    public void pay(JSONArray args) throws JSONException {
        PayReq req = new PayReq();

        iwxapi.sendReq(req);
    }
}
