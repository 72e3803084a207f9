// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushConfig (not served here): keeps
// the vendor-channel ids and switches it is given; no push server is reached.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class XGPushConfig {

    private static final Map<String, String> vendorKeys = new HashMap<>();
    private static boolean otherPush;
    private static boolean debug;

    public static void setMiPushAppId(Context context, String appId) {
        vendorKeys.put("mi.appId", appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        vendorKeys.put("mi.appKey", appKey);
    }

    public static void setOppoPushAppId(Context context, String appId) {
        vendorKeys.put("oppo.appId", appId);
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        vendorKeys.put("oppo.appKey", appKey);
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }
}
