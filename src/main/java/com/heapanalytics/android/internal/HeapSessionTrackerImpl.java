/*
 * Maps session start and end onto AppState, and on end also tells the ApplicationLifecycleTracker,
 * calling it before AppState ends the session.
 */
package com.heapanalytics.android.internal;

/**
 * This class tracks individual visits (sessions) by a user to the application.
 */
public class HeapSessionTrackerImpl implements HeapSessionTracker {
    private final AppState appState;
    private final ApplicationLifecycleTracker lifecycleTracker;

    public HeapSessionTrackerImpl(final AppState appState,
                                  final ApplicationLifecycleTracker lifecycleTracker) {
        this.appState = appState;
        this.lifecycleTracker = lifecycleTracker;
    }

    @Override
    public void startSession() {
        appState.startSession();
    }

    @Override
    public void endSession() {
        lifecycleTracker.endSession();
        appState.endSession();
    }
}
