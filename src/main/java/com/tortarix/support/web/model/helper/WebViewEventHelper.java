/*
 * Fires a DOM event inside a web view. It builds a script that creates an Event with the given
 * name, attaches the JSON as its detail and dispatches it on document, then runs that script on
 * the Android main thread through WebViewUtil.
 */
package com.tortarix.support.web.model.helper;

import android.util.Log;

import com.tortarix.support.web.view.TortarixWebView;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WebViewEventHelper {
    public static void dispatchEventToWebView(String eventName, JSONObject json, final TortarixWebView webView) {
        final StringBuffer source = new StringBuffer();
        source.append("");
        source.append("var evt = document.createEvent( 'Event' );");
        // Both bubbles and cancelable are set to true on the event.
        source.append(String.format("evt.initEvent( '%s', true, true );", eventName));
        // The JSON text is inlined as a JavaScript object literal, so {"status":"stop"} becomes
        // evt.detail = {"status":"stop"}.
        source.append(String.format("evt.detail = %s;", json.toString()));
        source.append("document.dispatchEvent(evt);");

        Log.e("WebViewEventHelper", String.format("Pop event to all web, name: %s", eventName, json.toString()));

        // The script is posted to the main thread, so this method returns before it runs.
        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                WebViewUtil.runJavascript(webView, source.toString());
            }
        });

    }
}
