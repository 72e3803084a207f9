// Stand-in for React Native's com.facebook.react.devsupport.DoubleTapReloadRecognizer (no JS engine
// here): tells when R was pressed twice within 200 ms outside a text field.
package com.facebook.react.devsupport;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DoubleTapReloadRecognizer {

    private static final long DOUBLE_TAP_DELAY = 200;
    private boolean mDoRefresh = false;

    public boolean didDoubleTapR(int keyCode, View view) {
        if (keyCode == KeyEvent.KEYCODE_R && !(view instanceof EditText)) {
            if (mDoRefresh) {
                mDoRefresh = false;
                return true;
            }
            mDoRefresh = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDoRefresh = false;
                }
            }, DOUBLE_TAP_DELAY);
        }
        return false;
    }
}
