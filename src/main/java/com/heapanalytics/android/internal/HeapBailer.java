package com.heapanalytics.android.internal;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Notifies the rest of the SDK that a bad error has occured, and we should do our best to forget
 * about the SDK ever existing.
 */
public final class HeapBailer {
    // Bailouts can only occur at most once.
    private static final AtomicBoolean disabled = new AtomicBoolean(false);

    private static Persist persist;
    /**
     * Volatile so that a bail on one thread shows up in isBailed on every other thread.
     */
    private static volatile boolean bailed = false;

    public static void setPersist(final Persist persist) {
        HeapBailer.persist = persist;
    }

    public static boolean isBailed() {
        return bailed;
    }

    public static void bail(final Throwable e) {
        try {
            // The compare-and-set lets only the first bail log and flush; every later call returns
            // without doing anything.
            if (disabled.compareAndSet(false, true)) {
                Log.e("Heap", "Disabling Heap due to unhandled exception/error:\n" + Log.getStackTraceString(e));
                if (persist != null) {
                    // Unsaved events are flushed before the SDK is marked as disabled.
                    try {
                        persist.flush();
                    } finally {
                        bailed = true;
                    }
                }
                bailed = true;
            }
        } catch (final ThreadDeath tdeath) {
            throw tdeath;
        } catch (final Throwable ignored) {
        }
    }

    /**
     * Resets bailed status
     */
    static void reset() {
        // Clears only the flag; disabled stays set, so a later bail will not log or flush again.
        bailed = false;
    }
}
