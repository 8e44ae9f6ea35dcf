/*
 * Keeps one in-memory flag that startConfigChange sets and finishConfigChange clears, and asks the
 * Activity itself whether it is changing configurations. Every call writes a debug log line.
 */
package com.heapanalytics.android.internal;

import android.app.Activity;
import android.util.Log;

/**
 * Default implementation of {@link HeapConfigurationChangeHelper}
 */
public class HeapConfigurationChangeHelperImpl implements HeapConfigurationChangeHelper {
    private static final String TAG = "HeapConfigurationChangeHelperImpl";
    /**
     * Starts false, so isConfigChangeInProgress reports false until startConfigChange is called.
     */
    private boolean configChangeInProgress = false;

    @Override
    public boolean isActivityChangingConfigurations(Activity activity) {
        Log.d(TAG, "activityIsChangingConfigurations");
        return activity.isChangingConfigurations();
    }

    @Override
    public boolean isConfigChangeInProgress() {
        Log.d(TAG, "isConfigChangeInProgress");
        return configChangeInProgress;
    }

    @Override
    public void startConfigChange() {
        Log.d(TAG, "startConfigChange");
        configChangeInProgress = true;
    }

    @Override
    public void finishConfigChange() {
        Log.d(TAG, "finishConfigChange");
        this.configChangeInProgress = false;
    }
}
