// Stand-in for Xiaoneng's push settings cn.xiaoneng.xpush.XPush (not served here): keeps how its
// notifications would look and which activity they would open; no push ever arrives.
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {

    private static Class<?> clickActivity;
    private static int iconId;
    private static String titleHead;

    public static void setNotificationClickToActivity(Context context, Class<?> activity) {
        clickActivity = activity;
    }

    public static void setNotificationShowIconId(Context context, int id) {
        iconId = id;
    }

    public static void setNotificationShowTitleHead(Context context, String head) {
        titleHead = head;
    }
}
