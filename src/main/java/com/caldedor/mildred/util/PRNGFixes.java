package com.caldedor.mildred.util;

import android.os.Build;

/**
 * The SecureRandom fixes are needed only up to Android 4.3 (API 18), below this app's minimum
 * SDK, so nothing has to be applied on the versions it runs on.
 */
public final class PRNGFixes {

    private PRNGFixes() {
    }

    public static void apply() {
        // Returns on API 19 and up. On API 18 and lower it throws, so a run there stops at this
        // point.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }
        throw new IllegalStateException("Android " + Build.VERSION.SDK_INT + " is not supported");
    }
}
