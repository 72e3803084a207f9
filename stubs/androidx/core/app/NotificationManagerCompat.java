// Stand-in for androidx.core.app.NotificationManagerCompat: hands on to the support library 28.0.0
// class android.support.v4.app.NotificationManagerCompat (final there, so wrapped).
package androidx.core.app;

import android.app.Notification;
import android.content.Context;

public final class NotificationManagerCompat {

    private final android.support.v4.app.NotificationManagerCompat notificationManagerCompat;

    private NotificationManagerCompat(
            android.support.v4.app.NotificationManagerCompat notificationManagerCompat) {
        this.notificationManagerCompat = notificationManagerCompat;
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(android.support.v4.app.NotificationManagerCompat.from(context));
    }

    public void notify(int id, Notification notification) {
        notificationManagerCompat.notify(id, notification);
    }
}
