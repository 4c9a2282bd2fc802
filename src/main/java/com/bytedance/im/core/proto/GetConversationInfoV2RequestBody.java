/*
 * Holds one conversation's identifiers as an immutable Wire message and converts it to and from
 * protobuf bytes. Callers either fill a Builder and call build(), or pass bytes to ADAPTER.decode,
 * which fills a Builder tag by tag; both paths end in the four-argument constructor. Every field
 * is optional, and null means the tag is absent, so encode, encodedSize and toString all skip null
 * fields. Tags this class does not define are kept as raw unknown-field bytes. Those bytes are
 * carried through newBuilder(), take part in equals and hashCode, and are written back by encode,
 * so a decode and re-encode keeps data this class cannot read.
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
 * One conversation whose info is asked for in a conversation-info-list request.
 */
public final class GetConversationInfoV2RequestBody extends Message<GetConversationInfoV2RequestBody, GetConversationInfoV2RequestBody.Builder> {
    /**
     * One shared encoder and decoder for the type. Every constructor hands it to the superclass,
     * which works because static fields are set up before any instance is created.
     */
    public static final ProtoAdapter<GetConversationInfoV2RequestBody> ADAPTER = new ProtoAdapter_GetConversationInfoV2RequestBody();

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers in these annotations must match the case labels in decode and the tags used
     * in encode and encodedSize. If one changes without the others, written bytes decode into the
     * wrong field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long conversation_short_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;

    public GetConversationInfoV2RequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type) {
        this(conversation_id, conversation_short_id, conversation_type, ByteString.EMPTY);
    }

    public GetConversationInfoV2RequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, ByteString unknownFields) {
        // The adapter and the unknown bytes go to the superclass, which serves unknownFields() and
        // holds the cached hash used by hashCode().
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_short_id = conversation_short_id;
        this.conversation_type = conversation_type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conversation_short_id = this.conversation_short_id;
        builder.conversation_type = this.conversation_type;
        // Unknown bytes are copied into the builder, so a message rebuilt from it still re-encodes
        // the tags this class does not read.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetConversationInfoV2RequestBody)) {
            return false;
        }
        GetConversationInfoV2RequestBody o = (GetConversationInfoV2RequestBody) other;
        // Unknown fields count toward equality, so two bodies with the same id, short id and type
        // but different unrecognized bytes are not equal. Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conversation_short_id, o.conversation_short_id) && Internal.equals(this.conversation_type, o.conversation_type);
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet, so it is built once and then
        // cached. If the real hash happens to be 0 it is recomputed on every call, which stays
        // correct because all fields are final.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, using 0 for a null field.
            // Example: unknown hash 0, id null, short id 5L and type null gives
            // ((0*37+0)*37+5)*37+0 = 185.
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.conversation_short_id != null ? this.conversation_short_id.hashCode() : 0);
            result = result * 37 + (this.conversation_type != null ? this.conversation_type.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=").append(this.conversation_id);
        }
        if (this.conversation_short_id != null) {
            builder.append(", conversation_short_id=").append(this.conversation_short_id);
        }
        if (this.conversation_type != null) {
            builder.append(", conversation_type=").append(this.conversation_type);
        }
        // Each present field starts with ", ", so replacing the first two characters gives output
        // like GetConversationInfoV2RequestBody{conversation_type=1}. When all fields are null the
        // builder is empty, replace only inserts the prefix, and the result is
        // GetConversationInfoV2RequestBody{}.
        return builder.replace(0, 2, "GetConversationInfoV2RequestBody{").append('}').toString();
    }

    /**
     * A mutable, unsynchronized staging area. Its public fields can be set directly or through the
     * chaining setters, and nothing is checked before build().
     */
    public static final class Builder extends Message.Builder<GetConversationInfoV2RequestBody, Builder> {
        public String conversation_id;
        public Long conversation_short_id;
        public Integer conversation_type;

        public Builder() {
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        public Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }

        @Override
        public GetConversationInfoV2RequestBody build() {
            return new GetConversationInfoV2RequestBody(conversation_id, conversation_short_id, conversation_type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetConversationInfoV2RequestBody extends ProtoAdapter<GetConversationInfoV2RequestBody> {
        ProtoAdapter_GetConversationInfoV2RequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetConversationInfoV2RequestBody.class);
        }

        @Override
        public int encodedSize(GetConversationInfoV2RequestBody value) {
            // This total must equal exactly what encode writes, because a parent message uses it
            // as the length prefix. Example: id "abc" costs 1 key byte, 1 length byte and 3 data
            // bytes, so 5; a negative conversation_type costs ten value bytes under INT32.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetConversationInfoV2RequestBody value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conversation_short_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            }
            // Unknown bytes are written after the known fields; protobuf readers accept any field
            // order.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetConversationInfoV2RequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of this message's bytes. If a tag appears twice, the
            // setter overwrites the earlier value, so the last occurrence wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.conversation_short_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    // An unrecognized tag is read with the raw adapter for its wire type and
                    // stored rather than dropped, so it survives re-encoding.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // endMessage must receive the token from the matching beginMessage so the reader
            // returns to the enclosing message's position.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetConversationInfoV2RequestBody redact(GetConversationInfoV2RequestBody value) {
            Builder builder = value.newBuilder();
            // No field here is marked redacted, so redaction only drops unknown fields and keeps
            // the three known values unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
