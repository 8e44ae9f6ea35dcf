/*
 * Stand-in for the bundled analytics kit's app-lifecycle tracker (ApplicationLifecycleTracker):
 * its service is not rebuilt here; nothing is sent anywhere. Holds only what HeapSessionTrackerImpl
 * calls.
 */
package com.heapanalytics.android.internal;

public interface ApplicationLifecycleTracker {
    void endSession();
}
