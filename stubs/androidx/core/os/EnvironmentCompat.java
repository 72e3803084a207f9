// Stand-in for androidx.core.os.EnvironmentCompat: hands on to the support library 28.0.0 class
// android.support.v4.os.EnvironmentCompat (final there).
package androidx.core.os;

import java.io.File;

public final class EnvironmentCompat {

    private EnvironmentCompat() {
    }

    public static String getStorageState(File path) {
        return android.support.v4.os.EnvironmentCompat.getStorageState(path);
    }
}
