/*
 * Lets React screens call the same web plugins the web bridge uses. exec checks that the current
 * activity can host plugins, then moves to the main thread. There it looks up or creates the
 * plugin for the service, binds it to that activity, and runs the action with a
 * ReactCallbackContext that settles the promise. Plugin instances stay in this module's map and
 * are reused across screens.
 */
package com.tortarix.support.react.model;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tortarix.support.web.model.PluginResult;
import com.tortarix.support.web.model.XWebPlugin;
import com.tortarix.support.web.model.XWebViewInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Bridge module "PluginManager": runs the web plugins of the web bridge's registry for React
 * screens, with the screen in front as their host, and answers through the JS promise.
 */
public class PluginManager extends ReactContextBaseJavaModule {
    private static final String NAME = "PluginManager";

    /**
     * One plugin instance per service, made on first use.
     */
    private final Map<String, XWebPlugin> plugins = new HashMap<>();

    public PluginManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Runs service.action with the JSON array text args on the main thread, as the web bridge
     * does; an unknown service, an unknown action or bad arguments reject the promise.
     */
    @ReactMethod
    public void exec(final String service, final String action, final String args, final Promise promise) {
        // null when no activity is attached. null fails the instanceof test, so that case is
        // rejected as well.
        final Activity activity = getCurrentActivity();
        if (!(activity instanceof XWebViewInterface)) {
            // The reject code is ERROR's ordinal as text, and the exception message names the
            // activity or reads "null".
            promise.reject(String.valueOf(PluginResult.Status.ERROR.ordinal()), "No plugin host in front", new IllegalStateException(String.valueOf(activity)));
            return;
        }
        // exec returns at once and the promise settles later from this runnable. The plugins map
        // is only touched inside it, so only ever from the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                XWebPlugin plugin = getPlugin(service);
                // Created even when plugin is null, and handed to execute either way.
                ReactCallbackContext callbackContext = new ReactCallbackContext(promise, plugin);
                if (plugin != null) {
                    // Runs on every exec, so a cached plugin is rebound to whichever activity is
                    // in front now. The second argument is always null.
                    plugin.initialize((XWebViewInterface) activity, null);
                }
                try {
                    // new JSONArray(args) throws JSONException for text that is not a JSON array,
                    // for example "{}".
                    com.tortarix.support.web.model.PluginManager.execute(plugin, action, new JSONArray(args), callbackContext);
                } catch (JSONException e) {
                    // A parse failure is answered through the same callback, as a JSON_EXCEPTION
                    // result carrying the parser's message.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
                }
            }
        });
    }

    private XWebPlugin getPlugin(String service) {
        XWebPlugin plugin = plugins.get(service);
        // Maps the service name to a plugin class name; a service missing from the registry yields
        // null, and no plugin is made.
        String pluginClass = com.tortarix.support.web.model.PluginManager.REGISTRY.get(service);
        // A cached instance wins, and creation is tried only on a miss. A failed creation returns
        // null and is not cached, so it is tried again on the next call.
        if (plugin == null && pluginClass != null) {
            plugin = com.tortarix.support.web.model.PluginManager.createPlugin(pluginClass);
            if (plugin != null) {
                plugins.put(service, plugin);
            }
        }
        return plugin;
    }
}
