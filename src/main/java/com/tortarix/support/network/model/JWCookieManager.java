/*
 * Serves as the OkHttp cookie jar. Each response replaces the stored cookies and url, and the same
 * cookies are pushed into the webkit proxy as Set-Cookie headers. Requests read the stored list
 * back, filtered by expiry and url. A round trip through a Bundle with saveToBundle and
 * recoverFromBundle keeps the list across restarts, and updatedAt decides whether the saved copy
 * is newer than what the jar already holds.
 */
package com.tortarix.support.network.model;

import android.content.Context;
import android.os.Bundle;

import com.tortarix.support.web.model.WebkitCookieManagerProxy;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Holds only the cookie list from the most recent response and hands each request the
 * unexpired cookies that match its url; each write is also mirrored into the webkit proxy.
 */
public class JWCookieManager implements CookieJar {

    private List<Cookie> cookies;

    private WebkitCookieManagerProxy proxy;

    private static String BUNDLE_COOKIE_KEY = "jw_cookie_bundle";

    /**
     * Time in ms of the last accepted write. Zero means nothing has been written yet, so any
     * recovered bundle wins.
     */
    private long updatedAt = 0;

    private String url;

    public JWCookieManager(WebkitCookieManagerProxy cacheManager, Context context) {
        proxy = cacheManager;
    }

    /**
     * With no cookies yet, an empty list and a null url are written.
     */
    public void saveToBundle(Bundle bundle) {
        CookieBundleSaver saver = CookieBundleSaver.fromCookie(this.cookies, this.url);
        bundle.putString(BUNDLE_COOKIE_KEY, saver.asJSON());
    }

    public void recoverFromBundle(Bundle bundle) {
        if (bundle.containsKey(BUNDLE_COOKIE_KEY)) {
            CookieBundleSaver saver = CookieBundleSaver.fromJSON(bundle.getString(BUNDLE_COOKIE_KEY));
            // Older snapshots are ignored: a bundle created at 1000 is skipped once a response at
            // 1500 has set updatedAt.
            if(saver != null && saver.createdAt > this.updatedAt) {
                Logger.e("recover cookie from bundle");
                this.cookies = new ArrayList<Cookie>();
                for (CookieContent cookieContent : saver.cookieContents) {
                    this.cookies.add(cookieContent.toCookie());
                }
                this.url = saver.url;
                // Recovered cookies reach the proxy only when a url was saved. Any runtime failure
                // while parsing the url or syncing is ignored, so recovery still finishes.
                if (this.url != null) {
                    try {
                        syncToProxy(URI.create(this.url), this.cookies);
                    } catch (RuntimeException e) {
                    }
                }

                this.updatedAt = saver.createdAt;
            }
        }
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        this.cookies = cookies;
        this.url = url.uri().toString();
        syncToProxy(url.uri(), this.cookies);
        this.updatedAt = System.currentTimeMillis();
    }

    /**
     * The Set-Cookie string form of each cookie becomes one header value, handed to the proxy as
     * if it came from a response to uri. An IOException is only printed.
     */
    private void syncToProxy(URI uri, List<Cookie> cookies) {
        List<String> cookieVales = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            cookieVales.add(cookie.toString());
        }
        Map<String, List<String>> map = new HashMap<>();
        map.put("Set-Cookie", cookieVales);
        try {
            this.proxy.put(uri, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Returns a fresh list, which is empty when no response has set cookies yet and is never
        // null.
        if (this.cookies != null) {
            List<Cookie> matching = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Cookie cookie : this.cookies) {
                if (cookie.expiresAt() > now && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }

        return new ArrayList<>();
    }
}
