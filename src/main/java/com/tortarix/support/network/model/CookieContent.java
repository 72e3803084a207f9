/*
 * Round-trips an OkHttp Cookie through plain fields: fromCookie copies every attribute and
 * toCookie rebuilds a cookie with Cookie.Builder.
 */
package com.tortarix.support.network.model;

import okhttp3.Cookie;

/**
 * A plain copy of an OkHttp cookie that Gson can write into and read from a Bundle.
 */
public class CookieContent {
    String name;
    String value;
    long expiresAt;
    String domain;
    String path;
    boolean secure;
    boolean httpOnly;
    boolean hostOnly;
    boolean persistent;

    public static CookieContent fromCookie(Cookie cookie) {
        CookieContent content = new CookieContent();
        content.name = cookie.name();
        content.value = cookie.value();
        content.expiresAt = cookie.expiresAt();
        content.domain = cookie.domain();
        content.path = cookie.path();
        content.secure = cookie.secure();
        content.httpOnly = cookie.httpOnly();
        content.hostOnly = cookie.hostOnly();
        content.persistent = cookie.persistent();
        return content;
    }

    public Cookie toCookie() {
        Cookie.Builder builder = new Cookie.Builder()
                .name(name)
                .value(value)
                .path(path);
        // Only persistent cookies get an expiry. A session cookie keeps the builder's default, so
        // its stored expiresAt is ignored.
        if (persistent) builder.expiresAt(expiresAt);
        // hostOnlyDomain keeps the rebuilt cookie matching only that exact host, as the original
        // did. domain would also match subdomains.
        if (hostOnly) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        if (secure) builder.secure();
        if (httpOnly) builder.httpOnly();
        // Cookie.Builder rejects a null name, value or domain, so a content with missing fields
        // cannot be turned back into a cookie.
        return builder.build();
    }
}
