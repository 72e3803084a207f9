// Stand-in for androidx.core.content.ContextCompat: the support library 28.0.0 class
// android.support.v4.content.ContextCompat under the androidx name, plus registerReceiver with
// flags, which 28.0.0 does not have.
package androidx.core.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class ContextCompat extends android.support.v4.content.ContextCompat {

    public static final int RECEIVER_NOT_EXPORTED = Context.RECEIVER_NOT_EXPORTED;

    /**
     * The flags are passed on from API 33, where the framework requires them; below that they are
     * dropped.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver,
                                          IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, flags);
        }
        // Here the flags are dropped below API 33, while androidx guards a not-exported receiver
        // there with an app-only permission.
        return context.registerReceiver(receiver, filter);
    }
}
