package com.heapanalytics.android.internal;

/**
 * Sends data off to the Heap servers.
 */
public interface NetDispatch {

    /**
     * Sends any unsent data.
     */
    void sendPending();

    /**
     * Stops any pending attempts to send data.
     */
    void stop();

}
