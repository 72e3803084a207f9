/*
 * Callback contract a web view host implements to learn when a view fully loads and when a page
 * finishes, with an error object.
 */
package com.tortarix.support.web.model;

import com.tortarix.support.web.view.TortarixWebView;
import com.tortarix.support.web.view.XTortarixWebView;

import org.json.JSONObject;

public interface XWebViewLoadStatus {
    void onXWebViewFullLoaded(TortarixWebView view);

    void onXWebViewPageFinished(XTortarixWebView webView, JSONObject error);
}
