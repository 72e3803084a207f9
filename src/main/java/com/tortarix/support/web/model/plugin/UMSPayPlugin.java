/*
 * Hands page payment requests to one of two external channels and records the order number first.
 * execute sends the "wechat" action, matched case-insensitively, to wechatPay and any other action
 * name to aliPay. Both store the order number through saveTortarixOrderNo, pass the request on and
 * answer "success" at once, before any payment outcome is known. A JSONException answers "JSON
 * Error" and returns false.
 */
package com.tortarix.support.web.model.plugin;

import android.content.Context;
import android.util.Log;

import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tortarix.app.util.SPUtils;
import com.tortarix.support.react.activity.TortarixReactActivity;
import com.tortarix.support.third.model.WXShareService;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMSPayPlugin extends com.tortarix.support.web.model.XWebPlugin {

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        try {
            if (action.equalsIgnoreCase("wechat")) {
                this.wechatPay(callbackContext, args);
                return true;
            }
            this.aliPay(callbackContext, args);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("JSON Error");
        }
        return false;
    }

    @PluginMethod
    public void wechatPay(CallbackContext callbackContext, JSONArray args) throws JSONException {
        // Requires the host to be a TortarixReactActivity, otherwise the cast throws
        // ClassCastException.
        WXShareService mWXShareService = ((TortarixReactActivity)cordova.getActivity()).getWXShareService();
        JSONObject jsonObject = args.getJSONObject(0);
        // If payRequstParams is absent, optJSONObject returns null and the next line throws
        // NullPointerException.
        JSONObject payRequestParams = jsonObject.optJSONObject("payRequstParams");
        this.saveTortarixOrderNo(payRequestParams.optString("tortarix_order_no"));
        // Passes the whole first argument on, not only payRequstParams.
        mWXShareService.PayByMiniProgram(jsonObject);
        callbackContext.success("success");
 }


    @PluginMethod
    public void aliPay(CallbackContext callbackContext, JSONArray args) throws JSONException {
        JSONObject jsonObject = args.getJSONObject(0);
        JSONObject appPayRequest = jsonObject.optJSONObject("appPayRequest");
        // This path reads "tortarixOrderNo" from the top level, unlike the nested snake_case key
        // used for WeChat.
        this.saveTortarixOrderNo(jsonObject.optString("tortarixOrderNo"));
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "04";
        // appPayRequest must be present; a missing one is null here and toString throws
        // NullPointerException.
        msg.payData = appPayRequest.toString();
        final UnifyPayPlugin unifyPayPlugin = UnifyPayPlugin.getInstance(cordova.getActivity());
        unifyPayPlugin.setListener(new UnifyPayListener() {
            @Override
            public void onResult(String resultCode, String resultInfo) {
                Log.i("UMSPayPlugin===", resultCode);
                Log.i("UMSPayPlugin===", resultInfo);
                // The listener only logs the outcome; the page was already told success and hears
                // nothing of this result.
                if("0000".equals(resultCode)) {
                    Log.i("UMSPayPlugin===","支付成功");
                } else {
                    Log.i("UMSPayPlugin===","支付取消或者失败");
                }
            }
        });
        unifyPayPlugin.sendPayRequest(msg);
        callbackContext.success("success");
    }

    public void saveTortarixOrderNo(String tortarixOrderNo) {
        final Context context = cordova.getActivity().getBaseContext();
        SPUtils.put(context, "tortarixOrderNo", tortarixOrderNo);
        // Read straight back only for the log line; a missing order number stores an empty string
        // because optString defaults to it.
        Object order = SPUtils.get(context, "tortarixOrderNo", "default");
        Log.i("tortarixOrderNo", order.toString());

    }

}
