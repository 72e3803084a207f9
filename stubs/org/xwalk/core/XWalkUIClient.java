// Stand-in for Crosswalk's org.xwalk.core.XWalkUIClient (not served here): the page start and
// stop events that the XWalkView stand-in hands on from its android.webkit.WebView.
package org.xwalk.core;

public class XWalkUIClient {

    /**
     * Crosswalk's LoadStatus also has CANCELLED, so here a stopped load is only ever reported as
     * FINISHED or FAILED.
     */
    public enum LoadStatus { FINISHED, FAILED }

    public XWalkUIClient(XWalkView view) {
    }

    public void onPageLoadStarted(XWalkView view, String url) {
    }

    public void onPageLoadStopped(XWalkView view, String url, LoadStatus status) {
    }
}
