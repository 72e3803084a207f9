/*
 * Overrides put so that every Set-Cookie and Set-Cookie2 value of a response goes to the WebView's
 * cookie manager under the full request URI. The same list is kept in the static cookieReplay.
 * This put does not write the store passed to the constructor.
 */
package com.tortarix.support.web.model;

import android.content.Context;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Hands the cookies that the app's HTTP client receives on to the WebView's cookie manager, and
 * keeps the latest set in cookieReplay so that a web screen can write them again after it has
 * cleared the session cookies.
 */
public class WebkitCookieManagerProxy extends CookieManager {

    /**
     * The cookies of the last put, one entry per Set-Cookie line; null before the first.
     */
    public static List<CookiePlay> cookieReplay;

    public WebkitCookieManagerProxy(CookieStore store, CookiePolicy cookiePolicy, Context context) {
        super(store, cookiePolicy);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        String url = uri.toString();
        List<CookiePlay> plays = new ArrayList<>();
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            String name = header.getKey();
            // Header names are matched ignoring case. A null key is skipped before
            // equalsIgnoreCase could be called on it.
            if (name == null || !(name.equalsIgnoreCase("Set-Cookie") || name.equalsIgnoreCase("Set-Cookie2"))) {
                continue;
            }
            for (String value : header.getValue()) {
                plays.add(new CookiePlay(url, value));
            }
        }
        android.webkit.CookieManager webkitCookieManager = android.webkit.CookieManager.getInstance();
        for (CookiePlay play : plays) {
            webkitCookieManager.setCookie(play.url, play.value);
        }
        // Replaced on every put, so a response with no cookies leaves cookieReplay as an empty
        // list rather than keeping the previous cookies.
        cookieReplay = plays;
    }

    public static class CookiePlay {
        public String url;
        public String value;

        public CookiePlay(String url, String value) {
            this.url = url;
            this.value = value;
        }
    }
}
