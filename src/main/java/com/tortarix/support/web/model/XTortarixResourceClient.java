/*
 * XWalk counterpart of the request routing in TortarixWebViewClient. Every load request is logged.
 * When the view is an XTortarixWebView, the request is offered to its offline app manager and next
 * to its content manager, falling back to default XWalk loading when both return null. Progress
 * and load errors are logged after the default handling runs.
 */
package com.tortarix.support.web.model;

import android.util.Log;

import com.tortarix.support.web.view.XTortarixWebView;
import com.orhanobut.logger.Logger;

import java.util.Locale;

import org.xwalk.core.XWalkResourceClient;
import org.xwalk.core.XWalkView;
import org.xwalk.core.XWalkWebResourceRequest;
import org.xwalk.core.XWalkWebResourceResponse;

public class XTortarixResourceClient extends XWalkResourceClient {
    public static String TAG = XTortarixResourceClient.class.getSimpleName();

    XWebViewInterface cordova;
    XTortarixWebView appView;

    /**
     * Leaves cordova and appView null; interception still works because it reads the interface
     * from the view itself.
     */
    public XTortarixResourceClient(XWalkView view) {
        super(view);
    }

    /**
     * cordova here backs getWebViewInterface, but shouldInterceptLoadRequest uses the view's own
     * interface instead.
     */
    public XTortarixResourceClient(XWebViewInterface cordova, XTortarixWebView view) {
        super(view);
        this.appView = view;
        this.cordova = cordova;
    }

    public XWebViewInterface getWebViewInterface() {
        return this.cordova;
    }

    @Override
    public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view, XWalkWebResourceRequest request) {
        Log.d("Request", String.format(Locale.CHINESE, "visit: [%s]%s", request.getMethod(), request.getUrl()));


        XWalkWebResourceResponse response = null;
        // Any other XWalkView skips both managers and always loads normally.
        if(view instanceof XTortarixWebView) {
            XTortarixWebView tortarixView = (XTortarixWebView) view;
            response = tortarixView.getWebViewInterface().getOfflineAppManager().shouldXInterceptRequest(tortarixView, request.getUrl(), this);
            if(response == null) {
                response = tortarixView.getWebViewInterface().getContentManager().shouldXInterceptRequest(tortarixView, request.getUrl(), this);
            }
        }
        return response!=null?response:super.shouldInterceptLoadRequest(view, request);
    }

    @Override
    public void onProgressChanged(XWalkView view, int progressInPercent) {
        super.onProgressChanged(view, progressInPercent);
        Log.d("Web", String.format(Locale.CHINESE, "load progress: %d", progressInPercent));
    }

    @Override
    public void onReceivedLoadError(XWalkView view, int errorCode, String description, String failingUrl) {
        super.onReceivedLoadError(view, errorCode, description, failingUrl);
        Logger.e("Load fail: %s, %d, %s", failingUrl, errorCode, description);
    }
}
