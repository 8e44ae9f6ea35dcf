package com.heapanalytics.android.internal;

import com.google.protobuf.MessageLite;

/**
 * Sends protobuf requests.
 */
public interface ProtobufRequestSender<REQ extends MessageLite, RES extends MessageLite> {

    /**
     * Sends a protobuf request.
     *
     * @param protobufRequest Protobuf request along with how to handle the server response.
     */
    void send(ProtobufRequest<REQ, RES> protobufRequest);
    
}
