// Stand-in for androidx.core.app.ActivityCompat: the support library 28.0.0 class
// android.support.v4.app.ActivityCompat under the androidx name.
package androidx.core.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
}
