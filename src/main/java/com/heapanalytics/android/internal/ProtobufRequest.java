/*
 * Pairs an outgoing protobuf message with an optional response handler and an optional response
 * parser. A sender writes the request with writeTo, then reports the result through
 * handleResponse, which parses the body when it can and passes the parsed message and any error to
 * the handler.
 */
package com.heapanalytics.android.internal;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

public class ProtobufRequest<REQ extends MessageLite, RES extends MessageLite> {
    private final REQ request;
    private final ResponseHandler<RES> responseHandler;
    private final Parser<RES> responseParser;

    public ProtobufRequest(REQ request, ResponseHandler<RES> responseHandler) {
        // Without a parser, the handler always receives a null response message.
        this(request, responseHandler, null);
    }

    public ProtobufRequest(
        REQ request, ResponseHandler<RES> responseHandler, Parser<RES> responseParser) {
        this.request = request;
        this.responseHandler = responseHandler;
        this.responseParser = responseParser;
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        request.writeTo(outputStream);
    }

    public void handleResponse(int responseCode, URL url, byte[] responseBody, Exception e) {
        // With no handler, the response is ignored and nothing is parsed.
        if (responseHandler != null) {
            RES responseProto = null;
            // A parse failure is reported to the handler in place of the original exception.
            Exception error = e;
            try {
                // Parsing happens only when there was no transport error and both a parser and a
                // body exist. For example, a non-null e leaves responseProto null and passes e
                // through unchanged.
                if (e == null && responseParser != null && responseBody != null) {
                    responseProto = responseParser.parseFrom(responseBody);
                }
            } catch (InvalidProtocolBufferException e1) {
                Log.e("HeapProtobufRequest", "Failed to parse response for " + url + " (response code = " + responseCode + ").");
                error = e1;
            } finally {
                // Placed in finally, so the handler is called whether parsing succeeded or failed.
                responseHandler.onResponse(responseCode, url, responseProto, error);
            }
        }
    }

    public interface ResponseHandler<RES extends MessageLite> {
        void onResponse(int responseCode, URL url, RES responseProto, Exception e);
    }
}
