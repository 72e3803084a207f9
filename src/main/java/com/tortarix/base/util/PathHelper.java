/*
 * Splits an app-relative url into its path and its query, then decodes the query into a map that
 * keeps insertion order. readPath and readQueryString search the same "?" and "#" markers.
 * getParamsMap takes the text that readQueryString returns.
 */
package com.tortarix.base.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits an app path such as "/rn.html?app=Foo&a=1#top" into its path ("/rn.html") and query
 * ("app=Foo&a=1").
 */
public class PathHelper {

    /**
     * Cuts at whichever of "?" or "#" comes first, so "/a#x?y" gives "/a". A null url throws.
     */
    public static String readPath(String url) {
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) end = query;
        if (fragment >= 0 && fragment < end) end = fragment;
        return url.substring(0, end);
    }

    /**
     * The text between "?" and "#", or null when the url has no query.
     */
    public static String readQueryString(String url) {
        if (url == null) return null;
        int query = url.indexOf('?');
        if (query < 0) return null;
        // The fragment is searched from the "?" onward, so any "#" before it is ignored. For
        // "/a#x?y" the query is "y".
        int fragment = url.indexOf('#', query);
        return url.substring(query + 1, fragment < 0 ? url.length() : fragment);
    }

    /**
     * Decodes each name=value pair with the given charset; a name without "=" maps to "", and a
     * repeated name keeps its last value. A null or empty query gives an empty map.
     */
    public static Map<String, String> getParamsMap(String queryString, String enc) {
        Map<String, String> params = new LinkedHashMap<>();
        if (queryString == null || queryString.isEmpty()) return params;
        for (String pair : queryString.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // Only the first "=" splits, so "a=b=c" gives name a and value "b=c".
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                // "a=1&b&a=2" gives {a=2, b=""}. A repeated name keeps its first place in the map
                // but takes the last value.
                params.put(URLDecoder.decode(name, enc), URLDecoder.decode(value, enc));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return params;
    }
}
