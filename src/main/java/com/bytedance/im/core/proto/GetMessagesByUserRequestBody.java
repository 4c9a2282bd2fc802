/*
 * Carries a paging request made of an optional 64-bit cursor and an optional 32-bit limit, encoded
 * and decoded by the Wire ADAPTER. Callers build it through Builder or the constructors. decode
 * fills a Builder tag by tag and keeps unrecognised fields, which encode writes back after the
 * known ones. Either field may be null, and a null field is left out of the encoded bytes rather
 * than sent as zero.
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
 * Asks for the user's conversations and their messages after cursor (0: from the start).
 */
public final class GetMessagesByUserRequestBody extends Message<GetMessagesByUserRequestBody, GetMessagesByUserRequestBody.Builder> {
    public static final ProtoAdapter<GetMessagesByUserRequestBody> ADAPTER = new ProtoAdapter_GetMessagesByUserRequestBody();

    private static final long serialVersionUID = 0L;

    /**
     * Encoded as an INT64 varint under tag 1. Null means absent and is not written, and the boxed
     * type lets absence differ from an explicit 0.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cursor;

    /**
     * Encoded as INT32 under tag 2. No range is checked here, so a negative limit is still
     * written, and under protobuf rules it takes a ten-byte varint.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer limit;

    public GetMessagesByUserRequestBody(Long cursor, Integer limit) {
        this(cursor, limit, ByteString.EMPTY);
    }

    public GetMessagesByUserRequestBody(Long cursor, Integer limit, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cursor = cursor;
        this.limit = limit;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cursor = this.cursor;
        builder.limit = this.limit;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetMessagesByUserRequestBody)) {
            return false;
        }
        GetMessagesByUserRequestBody o = (GetMessagesByUserRequestBody) other;
        // Equality includes the unknown fields, and Internal.equals handles a null cursor or
        // limit.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.cursor, o.cursor) && Internal.equals(this.limit, o.limit);
    }

    @Override
    public int hashCode() {
        // Cached like the other messages, with 0 meaning not computed. With unknown-field hash u,
        // cursor 5 and limit 20, the result is (u*37 + 5)*37 + 20, because Long.hashCode of 5 and
        // Integer.hashCode of 20 are the values themselves.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.cursor != null ? this.cursor.hashCode() : 0);
            result = result * 37 + (this.limit != null ? this.limit.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cursor != null) {
            builder.append(", cursor=").append(this.cursor);
        }
        if (this.limit != null) {
            builder.append(", limit=").append(this.limit);
        }
        // Drops the leading ", " of the first present field. With cursor 7 and limit 10 the text
        // is GetMessagesByUserRequestBody{cursor=7, limit=10}, and with both null it is
        // GetMessagesByUserRequestBody{}.
        return builder.replace(0, 2, "GetMessagesByUserRequestBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetMessagesByUserRequestBody, Builder> {
        public Long cursor;
        public Integer limit;

        public Builder() {
        }

        public Builder cursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        @Override
        public GetMessagesByUserRequestBody build() {
            // Unknown fields collected by decode or copied by newBuilder end up in the built
            // message.
            return new GetMessagesByUserRequestBody(cursor, limit, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetMessagesByUserRequestBody extends ProtoAdapter<GetMessagesByUserRequestBody> {
        ProtoAdapter_GetMessagesByUserRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetMessagesByUserRequestBody.class);
        }

        @Override
        public int encodedSize(GetMessagesByUserRequestBody value) {
            // Has to match encode byte for byte: a tag plus a varint for each present field, plus
            // the unknown bytes.
            return (value.cursor != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) : 0)
                    + (value.limit != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.limit) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetMessagesByUserRequestBody value) throws IOException {
            if (value.cursor != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
            }
            if (value.limit != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetMessagesByUserRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1 at the end of this message. A repeated tag
            // overwrites, so the last cursor or limit on the wire wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cursor(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.limit(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded by their raw wire encoding and stored, so
                        // passing the message on keeps them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetMessagesByUserRequestBody redact(GetMessagesByUserRequestBody value) {
            // Neither field is marked for redaction, so only the unknown fields are removed.
            Builder builder = value.newBuilder();

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
