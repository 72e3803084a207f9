// Stand-in for Chromium's org.chromium.base.Log (Crosswalk, not served here): hands on to
// android.util.Log.
package org.chromium.base;

public class Log {

    /**
     * Unlike Chromium's Log, this takes no format arguments, and a null message is logged as the
     * text null.
     */
    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }
}
