// Stand-in for Chromium's org.chromium.base.ContextUtils (Crosswalk, not served here): the
// application context, taken from the framework's current application.
package org.chromium.base;

import android.app.ActivityThread;
import android.content.Context;

public class ContextUtils {

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
