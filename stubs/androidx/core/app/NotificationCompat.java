// Stand-in for androidx.core.app.NotificationCompat: the support library 28.0.0 class
// android.support.v4.app.NotificationCompat under the androidx name.
package androidx.core.app;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {
}
