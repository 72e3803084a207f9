/*
 * Listener with two separate signals for a TortarixWebView: full load, and page finish carrying a
 * JSONObject of event data.
 */
package com.tortarix.support.web.model;

import com.tortarix.support.web.view.TortarixWebView;

import org.json.JSONObject;

/**
 * when webView load page finished and subviews loaded
 */
public interface WebViewLoadStatus {
    void onWebViewFullLoaded(TortarixWebView webView);
    void onWebViewPageFinished(TortarixWebView webView, JSONObject eventData);
}
