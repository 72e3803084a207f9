// Stand-in for Xiaoneng's push settings cn.xiaoneng.xpush.XPush (not served here): no push ever
// arrives, so how its notifications would look and what they would open is not kept.
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {

    public static void setNotificationClickToActivity(Context context, Class<?> activity) {
    }

    public static void setNotificationShowIconId(Context context, int id) {
    }

    public static void setNotificationShowTitleHead(Context context, String head) {
    }
}
