/*
 * Runs a JavaScript string in either an XWalkView or a platform WebView through
 * evaluateJavascript, and logs whatever result string the script produces.
 */
package com.tortarix.support.web.model.helper;

import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;

public class WebViewUtil {
    public static String TAG = "WebViewUtil";
    public static void runJavascript(org.xwalk.core.XWalkView webView, String javascript) {
        // The script is evaluated only on KitKat or newer; below that the call does nothing and no
        // callback fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.e(TAG, "javascript resp: " + s);
                }
            });
        }
    }

    /**
     * Same behaviour for the platform WebView; which overload runs is chosen by the static type of
     * the view argument.
     */
    public static final void runJavascript(android.webkit.WebView webView, String javascript) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    Log.e(TAG, "javascript resp: " + s);
                }
            });
        }
    }
}
