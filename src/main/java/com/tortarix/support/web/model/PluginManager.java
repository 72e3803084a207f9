package com.tortarix.support.web.model;

import android.util.Log;

import com.tortarix.support.web.view.TortarixWebView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The plugins of one page: makes each on first use and runs the page's calls on the main thread.
 */
public class PluginManager {
    private static final String TAG = "PluginManager";

    /**
     * The one registry of service names and the plugin classes that serve them. The page side
     * (assets/cordova.js callers) and the React side's PluginManager module use these names.
     */
    public static final Map<String, String> REGISTRY;

    static {
        String pkg = "com.tortarix.support.web.model.plugin.";
        Map<String, String> registry = new LinkedHashMap<>();
        registry.put("AudioRecord", pkg + "AudioRecordPlugin");
        registry.put("Clipboard", pkg + "ClipboardPlugin");
        registry.put("Content", pkg + "ContentPlugin");
        registry.put("DrawerLayout", pkg + "DrawerLayoutPlugin");
        registry.put("EguanUpload", pkg + "EguanUploadPlugin");
        registry.put("ExternalApp", pkg + "ExternalAppPlugin");
        registry.put("FileStorage", pkg + "FileStoragePlugin");
        registry.put("JLocalStorage", pkg + "JLocalStoragePlugin");
        registry.put("JLocation", pkg + "JLocationPlugin");
        registry.put("NebulaApp", pkg + "NebulaApp");
        registry.put("NotificationBinder", pkg + "NotificationBinder");
        registry.put("Page", pkg + "PagePlugin");
        registry.put("Pay", pkg + "PayPlugin");
        registry.put("TitleSupport", pkg + "TitleSupportPlugin");
        registry.put("TortarixTextEditor", pkg + "TortarixTextEditor");
        registry.put("UMSPay", pkg + "UMSPayPlugin");
        registry.put("WeChatPay", pkg + "WeChatPayPlugin");
        registry.put("XWeb", pkg + "XWebPlugin");
        REGISTRY = Collections.unmodifiableMap(registry);
    }

    private final PluginResultReceiver webView;
    private final XWebViewInterface cordova;
    private final HashMap<String, PluginEntry> entries = new HashMap<>();

    /**
     * The web view answers the page's calls; plugins also get it for their events when it is the
     * system one (TortarixWebView), and none in the Crosswalk view.
     */
    public PluginManager(PluginResultReceiver webView, XWebViewInterface cordova) {
        this.webView = webView;
        this.cordova = cordova;
    }

    public void init() {
        entries.clear();
        for (Map.Entry<String, String> service : REGISTRY.entrySet()) {
            entries.put(service.getKey(), new PluginEntry(service.getKey(), service.getValue()));
        }
    }

    public HashMap<String, PluginEntry> getEntries() {
        return entries;
    }

    /**
     * The plugin of a service, made and initialized on first use; null for an unknown service or
     * a class that can't be made.
     */
    public XWebPlugin getPlugin(String service) {
        PluginEntry entry = entries.get(service);
        if (entry == null) {
            return null;
        }
        if (entry.plugin == null) {
            entry.plugin = createPlugin(entry.pluginClass);
            if (entry.plugin != null) {
                entry.plugin.initialize(cordova, webView instanceof TortarixWebView ? (TortarixWebView) webView : null);
            }
        }
        return entry.plugin;
    }

    /**
     * A new plugin of the class; null for a class that can't be made. Also used by the React
     * side's PluginManager module.
     */
    public static XWebPlugin createPlugin(String pluginClass) {
        try {
            return (XWebPlugin) Class.forName(pluginClass).newInstance();
        } catch (Exception e) {
            Log.e(TAG, "Can't make plugin " + pluginClass, e);
            return null;
        }
    }

    /**
     * Runs one call on the calling thread and answers what the plugin can't take: no plugin, an
     * action it doesn't have, bad arguments, a failure. Also used by the React side's module.
     */
    public static void execute(XWebPlugin plugin, String action, JSONArray args, CallbackContext callbackContext) {
        if (plugin == null) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION));
            return;
        }
        try {
            if (!plugin.execute(action, args, callbackContext)) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        } catch (RuntimeException e) {
            Log.e(TAG, String.format("%s.%s failed", plugin.getClass().getSimpleName(), action), e);
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, e.toString()));
        }
    }

    /**
     * A page's call, from the JavaScript bridge thread: run on the main thread, since plugins
     * touch views and start activities. The answer goes to the page through the web view.
     */
    public void exec(final String service, final String action, final String callbackId, final JSONArray args) {
        final CallbackContext callbackContext = new CallbackContext(callbackId, webView);
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                execute(getPlugin(service), action, args, callbackContext);
            }
        });
    }

    public void onResume(boolean multitasking) {
        for (PluginEntry entry : entries.values()) {
            if (entry.plugin != null) {
                entry.plugin.onResume(multitasking);
            }
        }
    }

    public void onDestroy() {
        for (PluginEntry entry : entries.values()) {
            if (entry.plugin != null) {
                entry.plugin.onDestroy();
            }
        }
    }
}
