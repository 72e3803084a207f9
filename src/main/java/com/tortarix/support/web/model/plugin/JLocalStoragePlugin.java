/*
 * Connects a web page's key-value save and get requests to the host's JLocalStorage observables.
 * execute stores the callback and the arguments in fields before dispatching, and the
 * subscriptions read the callback field when they fire.
 */
package com.tortarix.support.web.model.plugin;

import com.tortarix.support.web.model.CallbackContext;
import com.tortarix.support.web.model.PluginMethod;
import com.tortarix.support.web.model.XWebPlugin;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action1;

/**
 * 本地存储
 */
public class JLocalStoragePlugin extends XWebPlugin {

    /**
     * 回调
     */
    private CallbackContext callback;

    /**
     * 输入参数
     */
    private JSONArray args;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) {
        // Each call overwrites both fields, so a subscription that fires after a later execute
        // replies through that later callback.
        this.callback = callbackContext;
        this.args = args;
        try {
            // Action names are matched case-sensitively.
            if (action.equals("save")) {
                save();
                return true;
            }
            if (action.equals("get")) {
                get();
                return true;
            }
        } catch (JSONException e) {
            // A missing key or value lands here: the page gets "JSON Error", and execute still
            // returns false.
            e.printStackTrace();
            this.callback.error("JSON Error");
        }
        return false;
    }

    /**
     * 保存数据
     */
    @PluginMethod
    public void save() throws JSONException {
        String key = args.getString(0);
        String value = args.getString(1);
        cordova.getJLocalStorage().observableSave(key, value).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Success carries no payload and is sent whatever Boolean the save emits.
                callback.success();
            }
        });
    }

    /**
     * 获取数据
     */
    @PluginMethod
    public void get() throws JSONException {
        String key = args.getString(0);

        cordova.getJLocalStorage().observableGet(key).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                //返回参数为一个字符串的值
                callback.success(s);
            }
        });
    }
}
