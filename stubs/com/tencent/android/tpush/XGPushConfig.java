// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushConfig (not served here): no push
// server is reached, so the vendor-channel ids and switches it is given are not kept.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void setOppoPushAppId(Context context, String appId) {
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }

    public static void enableDebug(Context context, boolean enable) {
    }
}
