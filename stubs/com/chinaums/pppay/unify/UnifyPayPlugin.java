// Stand-in for UMS unify pay's com.chinaums.pppay.unify.UnifyPayPlugin (not served here): there is
// no pay service, so every payment answers unpaid: "1000" (cancelled) on the main thread, or
// "2000" for a request with no channel or no order data. Only a test's own call to setPaidForTest
// makes it answer "0000" (paid).
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class UnifyPayPlugin {

    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_CANCEL = "1000";
    public static final String CODE_FAIL = "2000";

    private static UnifyPayPlugin instance;
    private static boolean paidForTest;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) instance = new UnifyPayPlugin();
        return instance;
    }

    /** For tests only: makes the following payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final String code;
        final String info;
        if (request == null || TextUtils.isEmpty(request.payChannel) || TextUtils.isEmpty(request.payData)) {
            code = CODE_FAIL;
            info = "invalid pay request";
        } else if (paidForTest) {
            code = CODE_SUCCESS;
            info = "paid";
        } else {
            code = CODE_CANCEL;
            info = "not paid: no pay service";
        }
        final UnifyPayListener target = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onResult(code, info);
            }
        });
    }
}
