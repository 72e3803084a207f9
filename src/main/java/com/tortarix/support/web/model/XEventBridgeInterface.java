/*
 * Receives bridged page events; through XEventBridge, calls arrive on the main thread.
 */
package com.tortarix.support.web.model;

import org.json.JSONObject;

public interface XEventBridgeInterface {
    void onJSPosted(String eventName, JSONObject jsonObject);
}
