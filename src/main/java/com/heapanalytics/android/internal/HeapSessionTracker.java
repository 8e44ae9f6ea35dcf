package com.heapanalytics.android.internal;

/**
 * Tracks individual visits (sessions) by a user to the application.
 */
public interface HeapSessionTracker {
    /**
     * Begins and ends a user session.
     */
    void startSession();
    void endSession();

}
