// Stand-in for UMS unify pay's com.chinaums.pppay.unify.UnifyPayPlugin (not served here): there is
// no pay service, so every payment answers unpaid: "1000" (cancelled), on the main thread.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {

    private static final String CODE_CANCEL = "1000";

    private static UnifyPayPlugin instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UnifyPayListener listener;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) instance = new UnifyPayPlugin();
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener target = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) target.onResult(CODE_CANCEL, "not paid: no pay service");
            }
        });
    }
}
