/*
 * Captures the Android release, a fixed software version string, and brand plus model joined by a
 * single space.
 */
package com.tortarix.base.device.model;

import android.content.Context;
import android.os.Build;

public class DeviceMeta {

    private final String os_version = Build.VERSION.RELEASE;
    private final String soft_version = "4.0.4";
    private final String phone_model;

    public DeviceMeta(Context context) {
        phone_model = Build.BRAND + " " + Build.MODEL;
    }
}
