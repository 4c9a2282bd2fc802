/*
 * Carries the server's answer to a silence request: one optional int status, read and written as
 * protocol buffer bytes. It follows the same pattern as the request body. The object is immutable,
 * Builder and newBuilder create changed copies, and the nested adapter sizes, writes and reads the
 * single field. Unknown tags are carried along, so they survive a decode and a re-encode.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.io.IOException;

/**
 * Outcome of a silence change (ConversationOperationStatus).
 */
public final class BlockConversationResponseBody extends Message<BlockConversationResponseBody, BlockConversationResponseBody.Builder> {
    public static final ProtoAdapter<BlockConversationResponseBody> ADAPTER = new ProtoAdapter_BlockConversationResponseBody();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    public BlockConversationResponseBody(Integer status) {
        this(status, ByteString.EMPTY);
    }

    public BlockConversationResponseBody(Integer status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = this.status;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BlockConversationResponseBody)) {
            return false;
        }
        BlockConversationResponseBody o = (BlockConversationResponseBody) other;
        // Unknown bytes take part in equality, so two responses with the same status but different
        // extra tags are not equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.status, o.status);
    }

    @Override
    public int hashCode() {
        // Cached in the superclass field with 0 meaning not yet computed. A hash that really comes
        // out as 0 is therefore recomputed on every call, which affects speed, not results.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.status != null) {
            builder.append(", status=").append(this.status);
        }
        // With status 3 the text ", status=3" has its first two characters replaced, giving
        // "BlockConversationResponseBody{status=3}"; with status null the result is
        // "BlockConversationResponseBody{}".
        return builder.replace(0, 2, "BlockConversationResponseBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BlockConversationResponseBody, Builder> {
        public Integer status;

        public Builder() {
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        @Override
        public BlockConversationResponseBody build() {
            return new BlockConversationResponseBody(status, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BlockConversationResponseBody extends ProtoAdapter<BlockConversationResponseBody> {
        ProtoAdapter_BlockConversationResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, BlockConversationResponseBody.class);
        }

        @Override
        public int encodedSize(BlockConversationResponseBody value) {
            // A status of 0 is still written when it is non-null, costing two bytes (key and
            // value); only null is omitted. A negative status takes eleven bytes.
            return (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BlockConversationResponseBody value) throws IOException {
            if (value.status != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BlockConversationResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1. A repeated tag 1 overwrites the earlier status, and
            // all other tags are kept raw in unknownFields.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.status(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BlockConversationResponseBody redact(BlockConversationResponseBody value) {
            // Only unknown fields are dropped, because status is not marked sensitive.
            Builder builder = value.newBuilder();

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
