package com.heapanalytics.android.internal;

import android.app.Activity;

/**
 * Tracks whether a configuration change is in progress.
 */
public interface HeapConfigurationChangeHelper {
    /**
     * @return Returns true if a configuration change is in progress; otherwise, false.
     */
    boolean isConfigChangeInProgress();

    /**
     * Checks whether the given activity is being destroyed in order to be recreated for a
     * configuration change.
     */
    boolean isActivityChangingConfigurations(Activity activity);

    /**
     * Marks a configuration change as in progress.
     */
    void startConfigChange();

    /**
     * Marks the configuration change as finished.
     */
    void finishConfigChange();
}
