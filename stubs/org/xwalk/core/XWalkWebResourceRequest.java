// Stand-in for Crosswalk's org.xwalk.core.XWalkWebResourceRequest (not served here): the URL and
// method of a request that the XWalkView stand-in takes from android.webkit.WebResourceRequest.
package org.xwalk.core;

import android.net.Uri;

/**
 * Crosswalk's request also exposes headers and main-frame and gesture flags; this stub gives only
 * the URL and method.
 */
public interface XWalkWebResourceRequest {

    Uri getUrl();

    String getMethod();
}
