// Stand-in for Xiaoneng's repackaged support library class android.support.v4xn.app.ActivityCompat
// (not served here): the support library 28.0.0 class android.support.v4.app.ActivityCompat under
// that name.
package android.support.v4xn.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
}
