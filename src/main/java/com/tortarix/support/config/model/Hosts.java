/*
 * Replaces a url's scheme and host with a configured server, reading the property on every call.
 */
package com.tortarix.support.config.model;

/**
 * The one setting that points the fixed hosts the code names at another server: the system
 * property nebula.server, e.g. "http://127.0.0.1:8080". When it is set, it takes the place of the
 * scheme and host of each such url ("https://config.example/locales.json" becomes
 * "http://127.0.0.1:8080/locales.json"); unset, every url stays as the code gives it.
 */
public class Hosts {

    public static final String SERVER_PROPERTY = "nebula.server";

    public static String url(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The search for '/' starts after "://". In the class example "://" is at index 5, so the
        // search starts at 8 and finds '/' at 22, keeping "/locales.json". A url with nothing
        // after its host gives -1, and the server alone is returned.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }
}
