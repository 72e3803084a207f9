/*
 * Answers a web page's location requests through the host's LocationManager. execute dispatches by
 * exact action name. getLocation subscribes to requestLocation, turns each emitted BDLocation into
 * JSON with LocationManager.asJSON for the success callback, and turns an error into a
 * code-and-message object from generateError.
 */
package com.tortarix.support.web.model.plugin;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.tortarix.base.location.model.LocationManager;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 获取位置信息
 */
public class JLocationPlugin extends XWebPlugin {

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        // An unrecognised action returns false without using the callback.
        if (action.equals("getLocation")) {
            getLocation(callbackContext);
            return true;
        }

        if (action.equals("startMonitLocation")) {
            startMonitLocation(args, callbackContext);
            return true;
        }

        if (action.equals("stopMonitLocation")) {
            stopMonitLocation(callbackContext);
            return true;
        }

        if (action.equals("getCurrentRequestIdentify")) {
            getCurrentRequestIdentify(callbackContext);
            return true;
        }
        return false;
    }


    /**
     * 获取一次位置
     * Web->Native
     *
     * @param callbackContext
     */
    @PluginMethod
    public void getLocation(final CallbackContext callbackContext)
            throws JSONException {
        // A new subscription is made on every call, and each onNext sends its location to the page
        // as a success.
        cordova.getLocationManager().requestLocation()
                .subscribe(new Subscriber<BDLocation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Starts as an empty object, so if generateError throws, the page still
                        // receives an error, only without fields.
                        JSONObject data = new JSONObject();
                        try {
                            data = generateError(e.toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        callbackContext.error(data);

                    }

                    @Override
                    public void onNext(BDLocation bdLocation) {
                        JSONObject jsonObject = LocationManager.asJSON(bdLocation);
                        Log.d("Location",
                                String.format(Locale.CHINESE, "Location: %s", jsonObject));
                        callbackContext.success(jsonObject);
                    }
                });
    }

    /**
     * The code is always 0, so pages tell errors apart by message; a RuntimeException with text
     * "timeout", for example, yields {"code":0,"message":"java.lang.RuntimeException: timeout"}.
     */
    public JSONObject generateError(String msg) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("code", 0);
        data.put("message", msg);
        return data;
    }

    @PluginMethod
    public void startMonitLocation(JSONArray args,
                                   CallbackContext callbackContext) throws JSONException {
    }

    @PluginMethod
    public void stopMonitLocation(CallbackContext callbackContext)
            throws JSONException {

    }

    @PluginMethod
    public void baiduLocationSupport(CallbackContext callbackContext) {

    }

    @PluginMethod
    public void getCurrentRequestIdentify(CallbackContext callbackContext)
            throws JSONException {
    }
}
