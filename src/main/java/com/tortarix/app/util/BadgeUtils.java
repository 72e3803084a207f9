/*
 * Pushes an unread count to the icon of the app's launch activity. It resolves that activity's
 * component and sends the badge-update broadcast with its package and class names. On devices that
 * RomUtils reports as EMUI it also calls the launcher's content provider. Neither path tells the
 * caller whether the launcher took the count.
 */
package com.tortarix.app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

/**
 * Shows the unread count on the launcher icon, for launchers that take a count: the badge
 * broadcast most of them listen to, and Huawei's launcher through its provider. Others ignore it.
 */
public class BadgeUtils {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";
    static final String HUAWEI_BADGE_URI = "content://com.huawei.android.launcher.settings/badge/";

    public static void setBadgeCount(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app without a launch activity has no icon to badge, so the method stops here.
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        if (launcher == null) {
            return;
        }
        // Negative counts are clamped: -3 becomes 0.
        int badgeCount = Math.max(0, count);

        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", launcher.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);

        if (RomUtils.isEmui()) {
            Bundle extras = new Bundle();
            extras.putString("package", launcher.getPackageName());
            extras.putString("class", launcher.getClassName());
            extras.putInt("badgenumber", badgeCount);
            try {
                // A failure of the provider call is logged and swallowed, so the broadcast already
                // sent stands and the caller never sees an exception.
                context.getContentResolver().call(Uri.parse(HUAWEI_BADGE_URI), "change_badge", null, extras);
            } catch (Exception e) {
                Logger.e(e, "设置角标失败");
            }
        }
    }
}
