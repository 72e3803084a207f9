/*
 * Carries out page navigation and routed actions requested by the page. execute stores the
 * caller's callback in a shared field and, for every action except pageJump and pageBack, parses
 * the first argument into the shared args field. processAction then deserializes args into an
 * Action, runs it through the host's action processor and answers the captured callback. pageJump
 * rewrites args into a "web" action before delegating, except for three path prefixes it handles
 * natively, so each call overwrites the callback and most overwrite args.
 */
package com.tortarix.support.web.model.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.model.Node;
import com.tortarix.app.buz.shopselect.ShopSelectApp;
import com.tortarix.app.buz.system.activity.SystemInfoActivity;
import com.tortarix.base.util.JSONConvert;
import com.tortarix.base.util.PathHelper;
import com.tortarix.support.react.activity.TortarixReactActivity;
import com.tortarix.support.route.model.Action;
import com.tortarix.support.route.model.ActionResult;
import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.orhanobut.logger.Logger;

import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PagePlugin extends com.tortarix.support.web.model.XWebPlugin {
    CallbackContext callback;
    BaseActivity baseActivity;
    JsonObject args;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) {
        // Only the latest callback is kept here; processAction captures it so its result goes
        // to the call that started it.
        callback = callbackContext;
        try {
            if ("pageJump".equals(action)) {
                pageJump(args);
                return true;
            } else if ("pageBack".equals(action)) {
                pageBack();
                return true;
            } else {
                // Runs before the action name is checked, so an unknown action also replaces args
                // and still returns false.
                this.args = JSONConvert.from(args.optJSONObject(0));
            }

            if ("processAction".equals(action)) {
                processAction();
                return true;
            } else if ("processResultAction".equals(action)) {
                processResultAction();
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 页面返回
     */

    @PluginMethod
    private void pageBack() {
        // The page callback is never answered; the activity is closed through cordova once the
        // subscription runs on the main thread.
        Observable.just(cordova.getActivity())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Activity>() {
                    @Override
                    public void call(Activity activity) {
                        cordova.activityFinish();
                    }
                });
    }

    /**
     * 页面跳转
     */
    @PluginMethod
    protected void pageJump(JSONArray args) throws JSONException {
        this.args = new JsonObject();
        this.args.addProperty("action", "web");
        // Argument index 1 must be an object carrying a string path; index 0 is not read.
        JsonObject jsonObject_temp = JSONConvert.from(args.getJSONObject(1));
        jsonObject_temp.addProperty("source", "App内部跳转");
        jsonObject_temp.addProperty("webClickedAt", System.currentTimeMillis());
        this.args.add("args", jsonObject_temp);
        // A non-string path throws ClassCastException rather than JSONException.
        String path = (String) args.getJSONObject(1).get("path");
        Logger.i("========PageJump===========:", path.toString());
        // Query parameters of the path become a map, so "/webapps/shop_selector/app?id=42" yields
        // id mapped to "42".
        Map<String, String> p = PathHelper.getParamsMap(PathHelper.readQueryString(path), "utf-8");
        if (path.startsWith("/webapps/shop_selector/app")) {
            Integer shopID = null;
            for (String key : p.keySet()) {
                String val = p.get(key);
                // Keys match case-insensitively and the last matching one wins; a non-numeric
                // value makes Integer.valueOf throw NumberFormatException, and no id key leaves
                // shopID null.
                if (key.equalsIgnoreCase("id")) {
                    shopID = Integer.valueOf(val);
                }
            }

            Logger.i(String.valueOf(shopID));
            Node node = new Node();
            node.setId(shopID);
            node.setCode("nm_skip_nc");
            node.setType("AppCatalog::Folde");
            node.setLabel("店铺管理");
            node.setUrl("/webapps/shop_selector/app?auto_nc=true#shops?skip=true");
            // Assumes the host activity is a TortarixReactActivity; any other host throws
            // ClassCastException.
            TortarixReactActivity activity = (TortarixReactActivity) cordova.getActivity();
            ShopSelectApp.jumpToShopAppFromReact(activity, node);
        } else if (path.startsWith("/nebula_mobile/about.html")) {
            // 关于
            Intent intent = new Intent(cordova.getActivity(), SystemInfoActivity.class);
            // 在运行时创建 Bundle 的实例
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            // The result of this activity goes to the host activity, not to this plugin; in this
            // branch and the two native branches around it the page callback is not answered.
            cordova.getActivity().startActivityForResult(intent, 1);
        } else if (path.startsWith("/nebula_mobile/logout.html")) {
            // 退出登录
            TortarixReactActivity activity = (TortarixReactActivity) cordova.getActivity();
            activity.logout();
        } else {
            // Any other path runs the "web" action built above, so the page receives the routed
            // action's result.
            this.processAction();
        }

    }


    @PluginMethod
    private void processAction() throws JSONException {
        Action action = new Gson().fromJson(args, Action.class);
        // Captured now so that a later execute call replacing the field cannot redirect this
        // result.
        final CallbackContext resultCallback = callback;
        cordova.getActionProcessor()
                .getActionResultObservable(action)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActionResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error text is "Error: " followed by the throwable's toString.
                        resultCallback.error(String.format(Locale.CHINESE, "Error: %s", e.toString()));
                    }

                    @Override
                    public void onNext(ActionResult actionResult) {
                        // Each emitted result answers the callback with its body converted to
                        // JSON, or with an empty success when the body is null.
                        JsonObject body = actionResult.getResultBody();
                        if (body != null) {
                            resultCallback.success(JSONConvert.from(body));
                        } else {
                            resultCallback.success();
                        }
                    }
                });
    }

    @PluginMethod
    private void processResultAction() throws JSONException {
        // Takes the same path as processAction; args were already parsed in execute.
        this.processAction();
    }

}
