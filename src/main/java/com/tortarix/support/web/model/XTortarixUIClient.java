/*
 * Extends the Crosswalk UI client so that a finished page load gets the page context injected
 * before the optional delegate hears of it. Load starts are only passed on.
 */
package com.tortarix.support.web.model;

import com.tortarix.support.web.view.XTortarixWebView;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

/**
 * Page start and stop of the Crosswalk web view: injects the page context once a page has loaded,
 * and hands both events on to the delegate.
 */
public class XTortarixUIClient extends XWalkUIClient {
    XWebViewInterface cordova;
    XTortarixWebView appView;
    XTortarixUIClientDelegate delegate;

    public XTortarixUIClient(XWebViewInterface cordova, XTortarixWebView view) {
        super(view);
        this.cordova = cordova;
        this.appView = view;
    }

    public void setDelegate(XTortarixUIClientDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageLoadStarted(XWalkView view, String url) {
        super.onPageLoadStarted(view, url);
        if (delegate != null) {
            delegate.onPageLoadStarted(view, url);
        }
    }

    @Override
    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
        super.onPageLoadStopped(view, url, status);
        // Only FINISHED triggers injection. A failed or cancelled load still reaches the delegate
        // but gets no context.
        if (status == LoadStatus.FINISHED) {
            appView.injectContext();
        }
        // Runs after injectContext, so the delegate's onPageLoadStopped sees a page that already
        // has the context.
        if (delegate != null) {
            delegate.onPageLoadStopped(view, url, status);
        }
    }
}
