/*
 * Stand-in for DBFlow 3.1.1's StringUtils, which no registry serves. Written from the app's
 * callers, under the short names they use; part of the stand-in that hands SQL on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow;

public final class StringUtils {

    private StringUtils() {
    }

    /** isNotNullOrEmpty. */
    public static boolean a(String string) {
        return string != null && string.length() > 0;
    }
}
