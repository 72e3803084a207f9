package com.tortarix.support.web.model;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.tortarix.support.web.model.helper.WebViewUtil;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Carries plugin results to the page: each becomes a call of cordova.callbackFromNative, run in the
 * web view on the main thread in the order the results came, whatever thread sent them.
 */
public class NativeToJsMessageQueue {
    private final WebView webView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public NativeToJsMessageQueue(WebView webView, XWebViewInterface cordova) {
        this.webView = webView;
    }

    public void addPluginResult(PluginResult result, String callbackId) {
        boolean noResult = result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        if (callbackId == null || (noResult && result.getKeepCallback())) {
            // nobody waits for it, or nothing to tell while the callback stays open
            return;
        }
        boolean success = noResult || result.getStatus() == PluginResult.Status.OK.ordinal();
        addJavaScript(String.format(Locale.US, "cordova.callbackFromNative(%s,%b,%d,[%s],%b);",
                JSONObject.quote(callbackId), success, result.getStatus(), result.getJsMessage(), result.getKeepCallback()));
    }

    public void addJavaScript(final String statement) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.runJavascript(webView, statement);
            }
        });
    }
}
