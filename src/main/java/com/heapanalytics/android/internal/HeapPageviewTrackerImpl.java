/*
 * Records each pageview name in the shared AppState, while configuration changes are accepted but
 * produce no recording.
 */
package com.heapanalytics.android.internal;

import android.content.res.Configuration;

public class HeapPageviewTrackerImpl implements HeapPageviewTracker {
    private final AppState appState;

    public HeapPageviewTrackerImpl(final AppState appState) {
        this.appState = appState;
    }

    @Override
    public void trackPageview(final String name) {
        appState.recordPageview(name);
    }

    @Override
    public void trackConfigurationChange(final String activityName, Configuration oldConfig, Configuration newConfig) {
        // Intentionally blank.
    }
}
