/*
 * Stand-in for the bundled analytics kit's generated event messages (EventProtos): its service is
 * not rebuilt here; nothing is sent anywhere. Only the Message type that Persist names; nothing
 * calls Persist.
 */
package com.heapanalytics.android.internal;

import com.google.protobuf.MessageLite;

public final class EventProtos {

    private EventProtos() {
    }

    public interface Message extends MessageLite {
    }
}
