/*
 * Reports whether the active network uses Wi-Fi or cellular transport. Both checks return false
 * when the connectivity service is unavailable. On API 23 and later they read the transport flags
 * from NetworkCapabilities, and on older releases they use the NetworkInfo type.
 */
package com.tortarix.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtil {

    public static boolean isWifi(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (connectivityManager == null) return false;

        // Marshmallow added getActiveNetwork, so older devices take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            // A null capabilities result, meaning no usable active network, yields false.
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            // The legacy info can describe a network that is not yet connected, so the type alone
            // is not enough.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    public static boolean isCellular(Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        if (connectivityManager == null) return false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
    }
}
