package com.heapanalytics.android.internal;

/**
 * Persists events.
 */
public interface Persist {

    /**
     * Persists an event.
     * @param eventMessage Event message in its Protocol Buffers representation.
     */
    void persistEvent(EventProtos.Message eventMessage);

    /**
     * Flushes any unsaved events.
     */
    void flush();

}
