/*
 * Callback contract for delivering a plugin result tagged with the callback id it answers.
 */
package com.tortarix.support.web.model;

public interface PluginResultReceiver {
    void sendPluginResult(PluginResult pluginResult, String callbackId);
}
