// Stand-in for Crosswalk's org.xwalk.core.XWalkWebResourceResponse (not served here): an
// android.webkit.WebResourceResponse, which the XWalkView stand-in hands to its WebView as it is.
package org.xwalk.core;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

public class XWalkWebResourceResponse extends WebResourceResponse {

    public XWalkWebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
