/*
 * Abstract base for native screens that are bound to a host activity and a launch Bundle, both
 * fixed at construction. Subclasses decide from a native URL and its JSON args whether they should
 * start. They receive activity results through a method with the same parameters as
 * Activity.onActivityResult.
 */
package com.tortarix.support.route.model;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.tortarix.app.activity.BaseActivity;

public abstract class NativeApp {
    final Bundle       bundle;
    final BaseActivity activity;

    public NativeApp(Bundle bundle, BaseActivity activity) {
        this.bundle = bundle;
        this.activity = activity;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public abstract boolean shouldStartNativeApp(String nativeUrl, JsonObject args);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
