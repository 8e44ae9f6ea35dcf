/*
 * Receives pageview names and activity configuration changes to be recorded.
 */
package com.heapanalytics.android.internal;

import android.content.res.Configuration;

public interface HeapPageviewTracker {
    void trackPageview(final String name);
    void trackConfigurationChange(final String activityName, Configuration oldConfig, Configuration newConfig);
}
