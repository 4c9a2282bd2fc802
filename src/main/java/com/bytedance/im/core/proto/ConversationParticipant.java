/*
 * Holds one conversation member as an immutable protobuf message and moves it to and from bytes.
 * The Builder collects the fields, and build() freezes them together with any unknown fields. The
 * nested adapter's decode fills a Builder tag by tag, while encode and encodedSize walk the same
 * three fields in tag order. Null fields are skipped on the wire, and tags the code does not know
 * are kept as raw bytes, so they survive a decode followed by a re-encode.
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
 * A member of a conversation: user id, secret user id and role (1 owner, 2 admin, 0 member).
 */
public final class ConversationParticipant extends Message<ConversationParticipant, ConversationParticipant.Builder> {
    /**
     * This single adapter instance backs every encode, decode and redact of this type, and the
     * constructor hands it to the superclass.
     */
    public static final ProtoAdapter<ConversationParticipant> ADAPTER = new ProtoAdapter_ConversationParticipant();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long user_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sec_uid;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer role;

    public ConversationParticipant(Long user_id, String sec_uid, Integer role) {
        this(user_id, sec_uid, role, ByteString.EMPTY);
    }

    public ConversationParticipant(Long user_id, String sec_uid, Integer role, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.sec_uid = sec_uid;
        this.role = role;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_id = this.user_id;
        builder.sec_uid = this.sec_uid;
        builder.role = this.role;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConversationParticipant)) {
            return false;
        }
        ConversationParticipant o = (ConversationParticipant) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.sec_uid, o.sec_uid) && Internal.equals(this.role, o.role);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, where 0 means not yet computed, so a message
        // whose hash really comes out as 0 recomputes it on every call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.sec_uid != null ? this.sec_uid.hashCode() : 0);
            result = result * 37 + (this.role != null ? this.role.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }
        if (this.sec_uid != null) {
            builder.append(", sec_uid=").append(this.sec_uid);
        }
        if (this.role != null) {
            builder.append(", role=").append(this.role);
        }
        // Every appended piece starts with ", ", so replacing the first two characters with the
        // type name drops the leading separator. With all fields null the builder is empty,
        // replace clamps the end to length 0, and the result is "ConversationParticipant{}".
        return builder.replace(0, 2, "ConversationParticipant{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ConversationParticipant, Builder> {
        public Long user_id;
        public String sec_uid;
        public Integer role;

        public Builder() {
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder sec_uid(String sec_uid) {
            this.sec_uid = sec_uid;
            return this;
        }

        public Builder role(Integer role) {
            this.role = role;
            return this;
        }

        @Override
        public ConversationParticipant build() {
            return new ConversationParticipant(user_id, sec_uid, role, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ConversationParticipant extends ProtoAdapter<ConversationParticipant> {
        ProtoAdapter_ConversationParticipant() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationParticipant.class);
        }

        @Override
        public int encodedSize(ConversationParticipant value) {
            // This must agree byte for byte with encode, and each non-null field counts its tag
            // key plus its value. For example, a user_id of 150 is 1 key byte plus a 2-byte
            // varint, 3 in all, while a negative role takes a 10-byte varint like any negative
            // int32.
            return (value.user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) : 0)
                    + (value.sec_uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.sec_uid) : 0)
                    + (value.role != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.role) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationParticipant value) throws IOException {
            if (value.user_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
            }
            if (value.sec_uid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sec_uid);
            }
            if (value.role != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.role);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationParticipant decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage must pair up with the same token, and nextTag returns -1
            // once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If a tag occurs twice the setter overwrites, so the last value read wins; a
                    // tag that never appears leaves its field null.
                    case 1:
                        builder.user_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.sec_uid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.role(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read raw, using the encoding found on the wire,
                        // and are stored on the builder so that encode writes them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ConversationParticipant redact(ConversationParticipant value) {
            Builder builder = value.newBuilder();

            // No field here is marked redacted, so redaction only drops the unknown fields and
            // keeps user_id, sec_uid and role.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
