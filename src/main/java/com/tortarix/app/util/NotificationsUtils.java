/*
 * Checks whether the app may show notifications. When it may not, an AlertDialog on the given
 * activity offers to open the system page where they can be turned on. Nothing is shown when
 * notifications are allowed.
 */
package com.tortarix.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks that the user lets the app show notifications, and offers the app's notification
 * settings when not.
 */
public class NotificationsUtils {

    private static boolean isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NotificationManager counts as enabled, so no prompt appears.
        return manager == null || manager.areNotificationsEnabled();
    }

    public static void checkNotificationEnable(final Activity activity) {
        if (isNotificationEnabled(activity)) {
            return;
        }
        // The prompt is built on the activity, so it must be able to show a dialog; the negative
        // button only closes it.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("通知未开启，将收不到消息提醒，是否去设置开启？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent;
                        // From Android 8.0 the app's own notification page is opened by package
                        // name; earlier versions get the app's details page, addressed by a
                        // package: uri.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                        } else {
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        }
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("不了", null)
                .show();
    }
}
