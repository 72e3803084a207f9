// Stand-in for Crosswalk's org.xwalk.core.XWalkResourceClient (not served here): the resource
// events that the XWalkView stand-in hands on from its android.webkit.WebView. By default no
// request is intercepted.
package org.xwalk.core;

import java.io.InputStream;

public class XWalkResourceClient {

    public XWalkResourceClient(XWalkView view) {
    }

    public XWalkWebResourceResponse shouldInterceptLoadRequest(XWalkView view,
            XWalkWebResourceRequest request) {
        return null;
    }

    public void onProgressChanged(XWalkView view, int progressInPercent) {
    }

    public void onReceivedLoadError(XWalkView view, int errorCode, String description,
            String failingUrl) {
    }

    public XWalkWebResourceResponse createXWalkWebResourceResponse(String mimeType, String encoding,
            InputStream data) {
        return new XWalkWebResourceResponse(mimeType, encoding, data);
    }
}
