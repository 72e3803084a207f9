/*
 * Routes page actions to push binding, system notification removal and queries on the launch
 * intent. bind and unbind go through the app component's NotificationManager, and cancelAll and
 * cancelOne go through Android's system NotificationManager taken from the host activity. Both
 * queries read one string extra from the activity's current intent through openingNotification.
 * Unknown actions return false, and every handled one answers its callback.
 */
package com.tortarix.support.web.model.plugin;

import android.content.Context;
import android.content.Intent;

import com.tortarix.app.TortarixApp;
import com.tortarix.app.buz.notification.model.NotificationManager;
import com.tortarix.support.web.activity.WebActivity;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Binds this device's push to the signed-in user, removes the app's system notifications and
 * tells the page whether a notification opened its screen.
 */
public class NotificationBinder extends com.tortarix.support.web.model.XWebPlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equals("bind")) {
            this.bind(args, callbackContext);
        } else if (action.equals("unbind")) {
            this.unbind(args, callbackContext);
        } else if (action.equals("cancelAll")) {
            this.cancelAll(args, callbackContext);
        } else if (action.equals("cancelOne")) {
            this.cancelOne(args, callbackContext);
        } else if (action.equals("fromNotification")) {
            this.fromNotification(args, callbackContext);
        } else if (action.equals("fetchNotification")) {
            this.fetchNotification(args, callbackContext);
        } else {
            return false;
        }
        return true;
    }

    @PluginMethod
    public void bind(JSONArray args, CallbackContext callbackContext) {
        // tryLogin is not awaited; the page gets success as soon as it has been called.
        notificationManager().tryLogin();
        callbackContext.success();
    }

    @PluginMethod
    public void unbind(JSONArray args, final CallbackContext callbackContext) {
        // The page is answered only when imLogout emits, and on the main thread; each emitted
        // value triggers one success call whatever its Boolean is.
        notificationManager().imLogout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean done) {
                        callbackContext.success();
                    }
                });
    }

    @PluginMethod
    public void cancelAll(JSONArray args, CallbackContext callbackContext) {
        // Removes every notification this app has posted, not only ones created by the page.
        systemNotifications().cancelAll();
        callbackContext.success();
    }

    @PluginMethod
    public void cancelOne(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The first argument must be the numeric notification id; a missing or non-numeric value
        // throws JSONException out of execute before success is sent.
        systemNotifications().cancel(args.getInt(0));
        callbackContext.success();
    }

    @PluginMethod
    public void fromNotification(JSONArray args, CallbackContext callbackContext) throws JSONException {
        JSONObject result = new JSONObject();
        // True whenever the launch intent carries the notification extra, even an empty string.
        result.put("fromNotification", openingNotification() != null);
        callbackContext.success(result);
    }

    /**
     * Answers the data of the notification that opened this screen, or an empty object.
     */
    @PluginMethod
    public void fetchNotification(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String notification = openingNotification();
        // An extra that is not valid JSON makes the JSONObject constructor throw JSONException, so
        // success is not sent.
        callbackContext.success(notification == null ? new JSONObject() : new JSONObject(notification));
    }

    private String openingNotification() {
        Intent intent = cordova.getActivity().getIntent();
        // Null when there is no intent or the extra is absent.
        return intent == null ? null : intent.getStringExtra(WebActivity.NOTIFICATION_ARGS_NAME);
    }

    private NotificationManager notificationManager() {
        // Looked up on each call rather than cached.
        return TortarixApp.getApp().getAppComponent().notificationManager();
    }

    private android.app.NotificationManager systemNotifications() {
        return (android.app.NotificationManager) cordova.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
