/*
 * Listener for XWalk page load start and stop, where the stop carries the final load status.
 */
package com.tortarix.support.web.model;

import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public interface XTortarixUIClientDelegate {
    void onPageLoadStarted(XWalkView xWalkView, String url);

    void onPageLoadStopped(XWalkView xWalkView, String url, XWalkUIClient.LoadStatus status);
}
