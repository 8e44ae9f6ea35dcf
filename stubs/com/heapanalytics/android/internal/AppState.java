/*
 * Stand-in for the bundled analytics kit's session and pageview state (AppState): its service is
 * not rebuilt here; nothing is sent anywhere. Holds only what the kit's trackers call.
 */
package com.heapanalytics.android.internal;

public interface AppState {
    void recordPageview(String name);
    void startSession();
    void endSession();
}
