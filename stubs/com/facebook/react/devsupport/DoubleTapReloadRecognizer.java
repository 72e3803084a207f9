// Stand-in for React Native's com.facebook.react.devsupport.DoubleTapReloadRecognizer (no JS engine
// here): tells when R was pressed twice within 200 ms outside a text field.
package com.facebook.react.devsupport;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class DoubleTapReloadRecognizer {

    private static final long SECOND_TAP_WINDOW_MS = 200;
    private boolean firstTapSeen = false;

    public boolean didDoubleTapR(int keyCode, View view) {
        if (keyCode == KeyEvent.KEYCODE_R && !(view instanceof EditText)) {
            if (firstTapSeen) {
                firstTapSeen = false;
                return true;
            }
            firstTapSeen = true;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    firstTapSeen = false;
                }
            }, SECOND_TAP_WINDOW_MS);
        }
        return false;
    }
}
