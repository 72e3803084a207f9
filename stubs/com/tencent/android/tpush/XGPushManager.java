// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager (not served here): a
// local registration with no push server. registerPush gives the device a token (made once and
// kept in shared preferences) and reports it to the callback; bindAccount keeps the account for
// that token, and fails with -1 before registerPush or -2 for an empty account.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ACCOUNT = "account";

    private static String registeredToken;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (context == null) {
            if (callback != null) callback.onFail(null, -1, "no context");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        registeredToken = token;
        if (callback != null) callback.onSuccess(token, 0);
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (context == null || registeredToken == null) {
            if (callback != null) callback.onFail(null, -1, "device not registered");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            if (callback != null) callback.onFail(registeredToken, -2, "empty account");
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ACCOUNT, account).apply();
        if (callback != null) callback.onSuccess(registeredToken, 0);
    }
}
