/*
 * Handles a route path by starting one of two web activities, passing the path and values taken
 * from the JSON arguments as intent extras. shouldStartNativeApp chooses the activity and
 * schedules the launch through a main-thread RxJava subscription. It always returns true,
 * reporting that the route was handled. Results from the started activity are ignored.
 */
package com.tortarix.support.web;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;
import com.tortarix.support.route.model.NativeApp;
import com.tortarix.support.web.activity.WebActivity;
import com.tortarix.support.web.activity.WebViewActivity;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WebApp extends NativeApp {
    public WebApp(Bundle args, BaseActivity activity) {
        super(args, activity);
    }

    @Override
    public boolean shouldStartNativeApp(final String path, final JsonObject args) {
        // indexOf returns -1 when the flag is absent, so "page?banCrossWalk=true" gives false and
        // selects WebViewActivity, while any other path selects WebActivity.
        final boolean useCrossWalk = path.indexOf("banCrossWalk=true") < 0;

        // subscribeOn the main thread makes useWebView, which starts an activity, run on the UI
        // thread.
        Observable.just(this)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<WebApp>() {
                    @Override
                    public void call(WebApp loginApp) {
                        useWebView(path, args, useCrossWalk);
                    }
                });

        return true;
    }


    private void useWebView(final String path, final JsonObject args, final boolean useCrossWalk) {
        Intent intent = new Intent(getActivity(), useCrossWalk ? WebActivity.class : WebViewActivity.class);
        Bundle pathArgs = new Bundle();
        pathArgs.putString(WebActivity.PATH_ARGS_NAME, path);
        JsonObject ctx;
        if (args.has("ctx")) {
            ctx = args.get("ctx").getAsJsonObject();
            intent.putExtra(WebActivity.CTX_ARGS_NAME, ctx.toString());
        } else {
            // A missing ctx defaults to an empty JSON object string, so the receiving activity
            // always gets this extra.
            intent.putExtra(WebActivity.CTX_ARGS_NAME, "{}");
        }
        if (args.has("context")) {
            String context = args.get("context").getAsString();
            intent.putExtra(WebActivity.CONTEXT_STRING_ARGS_NAME, context);
        } else {
            // A missing context defaults to two single quotes, an empty quoted string.
            intent.putExtra(WebActivity.CONTEXT_STRING_ARGS_NAME, "''");
        }

        if (args.has("callbackID")) {
            int callbackIDInt = args.get("callbackID").getAsInt();
            // The integer is passed on as a decimal string, so 42 becomes "42".
            String callbackIDString = String.format(Locale.CHINESE, "%d", callbackIDInt);
            intent.putExtra(WebActivity.CALLBACK_ID_ARGS_NAME, callbackIDString);
        }
        if (args.has("webClickedAt")) {
            long webClickedAt = args.get("webClickedAt").getAsLong();
            intent.putExtra(WebActivity.WEB_CLICKED_AT_ARGS_NAME, webClickedAt);
        }
        if (args.has("notification")) {
            intent.putExtra(WebActivity.NOTIFICATION_ARGS_NAME, args.get("notification").toString());
        }
        if (args.has("source")) {
            String source = args.get("source").getAsString();
            intent.putExtra(WebActivity.WEB_SOURCE_ARGS_NAME, source);
        }
        // The path reaches the intent through a Bundle merged into the extras just before launch.
        intent.putExtras(pathArgs);
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
