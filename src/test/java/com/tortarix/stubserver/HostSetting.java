/*
 * Swaps the server host system property for a test's own URL and puts the earlier value back: set
 * returns what was there before, and restore clears the property when that value was null.
 */
package com.tortarix.stubserver;

import com.tortarix.support.config.model.Hosts;

/** Points the host setting at a test's own server, and puts back what was there before. */
public final class HostSetting {

    public static String set(String url) {
        return System.setProperty(Hosts.SERVER_PROPERTY, url);
    }

    public static void restore(String previous) {
        if (previous == null) {
            System.clearProperty(Hosts.SERVER_PROPERTY);
        } else {
            System.setProperty(Hosts.SERVER_PROPERTY, previous);
        }
    }
}
