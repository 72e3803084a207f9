/*
 * Routes a web request, described by a JSON object, to the first screen handler that accepts its
 * path. Handlers are asked in the fixed order built in the constructor. The WebApp is added last,
 * so it is tried only after every other handler declines.
 */
package com.tortarix.support.route.service;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.app.buz.catalog.CatalogApp;
import com.tortarix.app.buz.login.LoginApp;
import com.tortarix.app.buz.notification.NotificationApp;
import com.tortarix.app.buz.shopselect.ShopSelectApp;
import com.tortarix.support.react.ReactNativeApp;
import com.tortarix.support.route.model.NativeApp;
import com.tortarix.support.web.WebApp;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于和Web界面进行交互的模块
 * 这个模块可以将Web的请求通过Native的界面展示出来
 */
public class WebActionProcessor {

    /**
     * Only the key's presence matters: any value, even false, sends the request straight to the
     * WebApp.
     */
    public static String SKIP_NATIVE_APP_FLAG = "skip_native_app";

    final List<NativeApp> nativeApps;

    final NativeApp lastApp;

    final Bundle bundle;
    final BaseActivity activity;

    public WebActionProcessor(Bundle bundle, BaseActivity activity) {
        nativeApps = new ArrayList<NativeApp>(10);
        nativeApps.add(new LoginApp(bundle, activity));
        nativeApps.add(new CatalogApp(bundle, activity));
        nativeApps.add(new ShopSelectApp(bundle, activity));
        nativeApps.add(new NotificationApp(bundle, activity));
        nativeApps.add(new ReactNativeApp(bundle, activity));

        lastApp = new WebApp(bundle, activity);
        nativeApps.add(lastApp);

        this.bundle = bundle;
        this.activity = activity;
    }

    public void tryToStartWebApp(JsonObject args) {
        JsonElement pathElement = args.get("path");
        // A missing key and an explicit JSON null both give a null path.
        String path = (pathElement == null || pathElement.isJsonNull()) ? null : pathElement.getAsString();
        if (args.has(SKIP_NATIVE_APP_FLAG)) {
            // With the flag set, the WebApp is asked even when the path is null, and its answer is
            // ignored.
            lastApp.shouldStartNativeApp(path, args);
        } else {
            if (path == null) {
                Logger.e("尝试打开一个路径为空的WebApp");
                return;
            }
            for (NativeApp nativeApp: nativeApps) {
                // The loop stops at the first handler that returns true. If none accepts, nothing
                // happens.
                boolean isAccept = nativeApp.shouldStartNativeApp(path, args);
                if (isAccept) {
                    break;
                }
            }
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
