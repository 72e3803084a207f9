/*
 * Classifies the device by the manufacturer string that Build reports. getName matches known brand
 * substrings to one of four ROM_ names. The is* checks compare against that result and recompute
 * it on every call.
 */
package com.tortarix.app.util;

import android.os.Build;

/**
 * Tells which vendor's system the device runs, from the manufacturer the build reports, so that
 * the push set-up can pick the vendor's own channel.
 */
public class RomUtils {
    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_VIVO = "VIVO";

    /**
     * One of the ROM_ names, or the manufacturer as reported for any other device.
     */
    public static String getName() {
        // Matching is on lowercase substrings, so "HONOR" gives EMUI, "OnePlus" gives OPPO and
        // "Redmi" gives MIUI.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
            return ROM_MIUI;
        } else if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return ROM_EMUI;
        } else if (manufacturer.contains("oppo") || manufacturer.contains("oneplus") || manufacturer.contains("realme")) {
            return ROM_OPPO;
        } else if (manufacturer.contains("vivo")) {
            return ROM_VIVO;
        }
        // Any other maker comes back unchanged, in its own case, or null when Build reports none.
        return Build.MANUFACTURER;
    }

    public static boolean isMiui() {
        return ROM_MIUI.equals(getName());
    }

    public static boolean isEmui() {
        return ROM_EMUI.equals(getName());
    }

    public static boolean isOppo() {
        return ROM_OPPO.equals(getName());
    }

    public static boolean isVivo() {
        return ROM_VIVO.equals(getName());
    }
}
