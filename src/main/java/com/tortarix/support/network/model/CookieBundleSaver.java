/*
 * Captures a cookie list with its url and capture time and converts it to and from JSON with Gson,
 * so that a cookie jar can keep it in an Android Bundle and rebuild it later. Each cookie passes
 * through CookieContent in both directions.
 */
package com.tortarix.support.network.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;

public class CookieBundleSaver {
    long createdAt;
    List<CookieContent> cookieContents;
    String url;

    /**
     * Returns null instead of throwing when Gson cannot parse the text, so callers must check for
     * null.
     */
    public static CookieBundleSaver fromJSON(String json) {
        Gson gson = new Gson();
        CookieBundleSaver saver = null;
        try {
            saver = gson.fromJson(json, CookieBundleSaver.class);
        } catch (RuntimeException e) {
            return null;
        }

        return saver;
    }

    /**
     * A null list yields an empty bundle. The creation time is stamped now, and the reader
     * compares it against its own last update.
     */
    public static CookieBundleSaver fromCookie(List<Cookie> cookies, String url) {
        List<CookieContent> cookieContents = new ArrayList<>();
        if (cookies != null) {
            cookieContents = new ArrayList<>(cookies.size());
            Iterator<Cookie> iter = cookies.iterator();
            while (iter.hasNext()) {
                Cookie c = iter.next();
                cookieContents.add(CookieContent.fromCookie(c));
            }
        }

        return new CookieBundleSaver(cookieContents, System.currentTimeMillis(), url);
    }

    public CookieBundleSaver(List<CookieContent> cookieContents, long createdAt, String url) {
        this.cookieContents = cookieContents;
        this.createdAt = createdAt;
        this.url = url;
    }

    public String asJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
