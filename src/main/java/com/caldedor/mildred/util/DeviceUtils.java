/*
 * Reports a short device label from the build constants and whether the active network is
 * available and connected.
 */
package com.caldedor.mildred.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

public class DeviceUtils {

    public static String getDeviceName() {
        // Manufacturer and model each go through StringUtils.truncateAt with limit 20 and are
        // joined with no separator.
        return StringUtils.truncateAt(Build.MANUFACTURER, 20) + StringUtils.truncateAt(Build.MODEL, 20);
    }

    public static boolean hasInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check must come first, since there is no network info without an active network
        // and the later calls would throw.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }
}
