/*
 * Protocol Buffers lite message holding two int32 coordinates, x as field 1 and y as field 2,
 * where zero means unset, so zero values are never written or counted in the size. Instances
 * change only through Builder, whose setters copy the builder's instance before calling the
 * message's own setters, so the shared default instance stays immutable. The protobuf runtime
 * drives creation, merging, stream parsing and parser lookup through dynamicMethod, and
 * getSerializedSize caches its result in memoizedSerializedSize.
 */
package com.heapanalytics.android.eventdef;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Point extends
        GeneratedMessageLite<Point, Point.Builder> implements
        PointOrBuilder {
    private Point() {
    }

    private int x_;

    private void setX(int value) {
        x_ = value;
    }

    private int y_;


    final void setY(int value) {
        y_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Each field is written only when non-zero, matching getSerializedSize, so an all-zero
        // Point serializes to zero bytes.
        if (x_ != 0) {
            output.writeInt32(1, x_);
        }
        if (y_ != 0) {
            output.writeInt32(2, y_);
        }
    }

    @Override
    public int getSerializedSize() {
        // A value of -1 marks the size as not yet computed, and later calls return the cached
        // value. For example, x = 1 and y = 0 gives computeInt32Size(1, 1) = 2, one tag byte plus
        // one varint byte. A negative x costs 11 bytes, because negative int32 values are
        // sign-extended to ten-byte varints.
        int size = this.memoizedSerializedSize;
        if (size == -1) {
            size = 0;
            if (x_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(1, x_);
            }
            if (y_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(2, y_);
            }
            this.memoizedSerializedSize = size;
        }
        return size;
    }

    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static com.google.protobuf.Parser<Point> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    @Override
    protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Point();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Point other = (Point) arg1;
                // Merges other into this: visitInt receives whether each side holds a non-zero
                // value along with both values, and its result becomes the new field value.
                x_ = visitor.visitInt(x_ != 0, x_,
                    other.x_ != 0, other.x_);
                y_ = visitor.visitInt(y_ != 0, y_,
                    other.y_ != 0, other.y_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                    .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input =
                        (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type, so 8 is field 1 and 16 is
                        // field 2, both as varints, and 0 signals the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                x_ = input.readInt32();
                                break;
                            }
                            case 16: {

                                y_ = input.readInt32();
                                break;
                            }
                            default: {
                                // Unknown fields are skipped, and skipField returns false on an
                                // end-group tag, which also ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are rethrown unchecked with this partly filled message
                        // attached as the unfinished message, and plain IOExceptions are first
                        // wrapped in an InvalidProtocolBufferException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Falls through: the default instance is returned once the stream is read.
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile PARSER field lets the unlocked first
                // check see a fully built parser, and the lock on Point.class makes creation
                // happen once.
                if (PARSER == null) {
                    synchronized (Point.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Point>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    static final Point DEFAULT_INSTANCE;
    static {
        Point defaultInstance = new Point();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private static volatile com.google.protobuf.Parser<Point> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Point, Builder> implements
            PointOrBuilder {
        Builder() {
            super(DEFAULT_INSTANCE);
        }


        public Builder setX(int value) {
            // copyOnWrite gives the builder its own mutable copy before the first change, so
            // DEFAULT_INSTANCE is never altered.
            copyOnWrite();
            ((Point) instance).setX(value);
            return this;
        }

        public Builder setY(int value) {
            copyOnWrite();
            ((Point) instance).setY(value);
            return this;
        }
    }


}
