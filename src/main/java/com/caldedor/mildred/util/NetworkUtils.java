/*
 * Writes one info-level Timber line with the active network's type name and state, or a fixed line
 * when no network is active.
 */
package com.caldedor.mildred.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import timber.log.Timber;

public class NetworkUtils {

    /**
     * Logs the type and state of the active network, or that there is none.
     */
    public static void logNetworkStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no active network, so the method logs that line
        // instead of throwing.
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (info == null) {
            Timber.i("Network status: no active network");
        } else {
            Timber.i("Network status: %s %s", info.getTypeName(), info.getState());
        }
    }
}
