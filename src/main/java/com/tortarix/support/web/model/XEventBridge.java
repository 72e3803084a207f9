/*
 * Receives events posted from page JavaScript, which arrive off the main thread. It parses the
 * JSON text and hands delivery to XEventBridgeInterface on the main thread through a Handler. The
 * exact payload "{}" is delivered as null. Text that is not a JSON object throws during parsing or
 * casting, and is logged and dropped without delivery.
 */
package com.tortarix.support.web.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XEventBridge {
    XEventBridgeInterface xEventBridgeInterface;
    Handler mainHandler;

    public XEventBridge(XEventBridgeInterface xEventBridgeInterface) {
        this.xEventBridgeInterface = xEventBridgeInterface;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    @org.xwalk.core.JavascriptInterface
    public void post(final String eventName, final String jsonText) {
        JSONTokener tokener = new JSONTokener(jsonText);
        Log.i("XEventBridge", eventName + "  jsonText  " + jsonText);

        try {
            JSONObject jsonObj = (JSONObject) tokener.nextValue();
            // Only the exact text {} becomes null; { } with a space arrives as an empty
            // JSONObject.
            if (jsonText.equals("{}")) {
                jsonObj = null;
            }
            final JSONObject finalJsonObj = jsonObj;
            // deliver the event on the main thread
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    xEventBridgeInterface.onJSPosted(eventName, finalJsonObj);
                }
            });
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }
}
