/*
 * Carries the identifiers of a single conversation as an immutable Wire message and encodes or
 * decodes it as protobuf. Data reaches the constructor either from Builder.build() or from
 * ADAPTER.decode, which fills a Builder one tag at a time. encode and encodedSize walk the same
 * three tags in the same order, skipping any null field, since null means absent. Bytes under
 * undefined tags are kept in unknownFields and survive newBuilder(), equality and re-encoding. Its
 * layout matches the conversation-info request body, but equals checks the exact type, so
 * instances of the two classes are never equal.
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
 * Asks for the lowest message index each member of one conversation may see.
 */
public final class GetConversationParticipantsMinIndexV3RequestBody extends Message<GetConversationParticipantsMinIndexV3RequestBody, GetConversationParticipantsMinIndexV3RequestBody.Builder> {
    /**
     * The adapter is created when the class loads and passed to super by every constructor, so it
     * exists before any instance is built.
     */
    public static final ProtoAdapter<GetConversationParticipantsMinIndexV3RequestBody> ADAPTER = new ProtoAdapter_GetConversationParticipantsMinIndexV3RequestBody();

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 must stay in step with case 1 in decode and with the tag passed in encode and
     * encodedSize.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    /**
     * INT64 is written as a plain varint. Example: a short id of 5 takes one key byte and one
     * value byte, so 2 bytes in total.
     */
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

    public GetConversationParticipantsMinIndexV3RequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type) {
        // ByteString.EMPTY marks "no unknown fields", which keeps equality and encoded size equal
        // to the three known fields alone.
        this(conversation_id, conversation_short_id, conversation_type, ByteString.EMPTY);
    }

    public GetConversationParticipantsMinIndexV3RequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, ByteString unknownFields) {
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
        // Carrying the unknown bytes over means toBuilder-then-build round trips do not lose tags
        // this class cannot parse.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetConversationParticipantsMinIndexV3RequestBody)) {
            return false;
        }
        GetConversationParticipantsMinIndexV3RequestBody o = (GetConversationParticipantsMinIndexV3RequestBody) other;
        // Unknown bytes are compared first. Then each field is compared null-aware, where two
        // nulls match and null against a value does not.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conversation_short_id, o.conversation_short_id) && Internal.equals(this.conversation_type, o.conversation_type);
    }

    @Override
    public int hashCode() {
        // The superclass field caches the hash, with 0 meaning not computed; fields are final, so
        // a cached value never goes stale.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Combined as hash*37 plus field hash, with 0 for null. Example: unknown hash 0, id
            // null, short id null and type 2 gives ((0*37+0)*37+0)*37+2 = 2.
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
        // The leading ", " of the first present field is replaced by the class name and brace.
        // With no fields set, the empty builder receives just the prefix, giving
        // GetConversationParticipantsMinIndexV3RequestBody{}.
        return builder.replace(0, 2, "GetConversationParticipantsMinIndexV3RequestBody{").append('}').toString();
    }

    /**
     * A single-threaded builder whose public fields may also be assigned directly. build() does no
     * validation, so any field may stay null.
     */
    public static final class Builder extends Message.Builder<GetConversationParticipantsMinIndexV3RequestBody, Builder> {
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
        public GetConversationParticipantsMinIndexV3RequestBody build() {
            // Unknown fields collected on this builder during decoding are attached to the new
            // message here.
            return new GetConversationParticipantsMinIndexV3RequestBody(conversation_id, conversation_short_id, conversation_type, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetConversationParticipantsMinIndexV3RequestBody extends ProtoAdapter<GetConversationParticipantsMinIndexV3RequestBody> {
        ProtoAdapter_GetConversationParticipantsMinIndexV3RequestBody() {
            // LENGTH_DELIMITED means that, when nested, this message is framed by a byte-length
            // prefix.
            super(FieldEncoding.LENGTH_DELIMITED, GetConversationParticipantsMinIndexV3RequestBody.class);
        }

        @Override
        public int encodedSize(GetConversationParticipantsMinIndexV3RequestBody value) {
            // This size must match encode byte for byte, including unknown bytes, since a parent
            // writes it as this message's length. A negative conversation_type costs ten value
            // bytes under INT32.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetConversationParticipantsMinIndexV3RequestBody value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conversation_short_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            }
            // Unknown bytes are emitted last, unchanged, after the known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetConversationParticipantsMinIndexV3RequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag() returns -1. A repeated scalar tag overwrites the
            // earlier one, so the last value on the wire is kept.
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
                    // An unknown tag is decoded with the raw adapter for its wire type, then
                    // stored so encode can write it back.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // The token from beginMessage must be handed back here, after the loop, to close this
            // message's scope in the reader.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetConversationParticipantsMinIndexV3RequestBody redact(GetConversationParticipantsMinIndexV3RequestBody value) {
            Builder builder = value.newBuilder();
            // No field carries a redaction mark, so only the unknown bytes are removed.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
