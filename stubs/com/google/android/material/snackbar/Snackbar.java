// Stand-in for com.google.android.material.snackbar.Snackbar: hands on to the support library
// 28.0.0 class android.support.design.widget.Snackbar (final there, so wrapped).
package com.google.android.material.snackbar;

import android.view.View;

public final class Snackbar {

    private final android.support.design.widget.Snackbar snackbar;

    private Snackbar(android.support.design.widget.Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * Only this overload; Material's Snackbar also has a make that takes a string resource id.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(android.support.design.widget.Snackbar.make(view, text, duration));
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public void show() {
        snackbar.show();
    }

    public void dismiss() {
        snackbar.dismiss();
    }
}
