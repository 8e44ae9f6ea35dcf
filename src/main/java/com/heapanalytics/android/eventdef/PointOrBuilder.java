/*
 * Read-side type shared by Point and its Builder, declaring no members of its own.
 */
package com.heapanalytics.android.eventdef;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PointOrBuilder extends MessageLiteOrBuilder {

}
