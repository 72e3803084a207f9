// Stand-in for Crosswalk's org.xwalk.core.XWalkView (not served here): a plain
// android.webkit.WebView, with JavaScript on as in Crosswalk, whose resource and UI clients get
// the WebView's load, progress, error and request-interception events.
package org.xwalk.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XWalkView extends WebView {

    private XWalkResourceClient resourceClient;
    private XWalkUIClient uiClient;
    private boolean loadFailed;

    public XWalkView(Context context) {
        super(context);
        init();
    }

    /**
     * The activity argument is ignored in this stub, unlike Crosswalk's view, which uses it.
     */
    public XWalkView(Context context, Activity activity) {
        super(context);
        init();
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                    final WebResourceRequest request) {
                if (resourceClient == null) return null;
                XWalkWebResourceRequest xwalkRequest = new XWalkWebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        return request.getUrl();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }
                };
                return resourceClient.shouldInterceptLoadRequest(XWalkView.this, xwalkRequest);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The flag is cleared at each page start so that an earlier page's failure does
                // not mark this load FAILED. Only main-frame errors set it, and onPageFinished
                // reads it to choose the status.
                loadFailed = false;
                if (uiClient != null) uiClient.onPageLoadStarted(XWalkView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (uiClient != null) {
                    uiClient.onPageLoadStopped(XWalkView.this, url, loadFailed
                            ? XWalkUIClient.LoadStatus.FAILED : XWalkUIClient.LoadStatus.FINISHED);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                // Errors from subframes such as iframes are dropped here, so they neither fail the
                // page load nor reach the resource client.
                if (!request.isForMainFrame()) return;
                loadFailed = true;
                if (resourceClient != null) {
                    resourceClient.onReceivedLoadError(XWalkView.this, error.getErrorCode(),
                            String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (resourceClient != null) {
                    resourceClient.onProgressChanged(XWalkView.this, newProgress);
                }
            }
        });
    }

    public void setResourceClient(XWalkResourceClient client) {
        this.resourceClient = client;
    }

    public void setUIClient(XWalkUIClient client) {
        this.uiClient = client;
    }

    public String getUserAgentString() {
        return getSettings().getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }
}
