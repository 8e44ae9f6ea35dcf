/*
 * Stand-in for DBFlow 3.1.1's FlowLog, which no registry serves. Written from the app's callers,
 * under the short names they use; the databases it opens are android.database.sqlite ones.
 */
package com.raizlabs.android.dbflow.config;

import android.util.Log;

/** The library's log. */
public final class FlowLog {

    private FlowLog() {
    }

    /** logError. */
    public static void a(Throwable throwable) {
        Log.e("FlowLog", String.valueOf(throwable.getMessage()), throwable);
    }
}
