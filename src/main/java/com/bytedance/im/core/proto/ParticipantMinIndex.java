/*
 * Pairs a user id with a minimum message index, both 64-bit and optional, as an immutable protobuf
 * message under tags 1 and 2. The Builder is the only way to change values: newBuilder copies the
 * fields and unknown bytes, the setters overwrite them, and build returns a new instance. The
 * nested adapter sizes, writes and reads the two tags, and keeps any other tag as unknown bytes.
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
 * One member of a conversation and the lowest message index that member may see.
 */
public final class ParticipantMinIndex extends Message<ParticipantMinIndex, ParticipantMinIndex.Builder> {
    public static final ProtoAdapter<ParticipantMinIndex> ADAPTER = new ProtoAdapter_ParticipantMinIndex();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long user_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long min_index;

    /**
     * Starts with no unknown bytes; decoding goes through the Builder instead.
     */
    public ParticipantMinIndex(Long user_id, Long min_index) {
        this(user_id, min_index, ByteString.EMPTY);
    }

    public ParticipantMinIndex(Long user_id, Long min_index, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.min_index = min_index;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_id = this.user_id;
        builder.min_index = this.min_index;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ParticipantMinIndex)) {
            return false;
        }
        ParticipantMinIndex o = (ParticipantMinIndex) other;
        // Equal only when both ids, both indexes and the unknown bytes match; a null field equals
        // only null.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.min_index, o.min_index);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means not yet computed, so the hash is filled on the first call and
        // reused afterwards. user_id and then min_index are folded in with the factor 37.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.min_index != null ? this.min_index.hashCode() : 0);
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
        if (this.min_index != null) {
            builder.append(", min_index=").append(this.min_index);
        }
        // With user_id 5 and no min_index this yields "ParticipantMinIndex{user_id=5}", because
        // the first ", " is replaced by the prefix.
        return builder.replace(0, 2, "ParticipantMinIndex{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ParticipantMinIndex, Builder> {
        public Long user_id;
        public Long min_index;

        public Builder() {
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder min_index(Long min_index) {
            this.min_index = min_index;
            return this;
        }

        @Override
        public ParticipantMinIndex build() {
            return new ParticipantMinIndex(user_id, min_index, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ParticipantMinIndex extends ProtoAdapter<ParticipantMinIndex> {
        ProtoAdapter_ParticipantMinIndex() {
            super(FieldEncoding.LENGTH_DELIMITED, ParticipantMinIndex.class);
        }

        @Override
        public int encodedSize(ParticipantMinIndex value) {
            // Worked size: user_id 5 takes a one-byte key and a one-byte varint, and min_index 300
            // takes a one-byte key and a two-byte varint, giving 5 bytes plus any unknown bytes.
            // Negative values take ten value bytes, because INT64 uses plain varints, not zigzag.
            return (value.user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) : 0)
                    + (value.min_index != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.min_index) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ParticipantMinIndex value) throws IOException {
            if (value.user_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
            }
            if (value.min_index != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.min_index);
            }
            // Re-emits the tags that decode could not map, so a round trip keeps them.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ParticipantMinIndex decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag returns -1 at the end of this message; a repeated tag keeps the
            // last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.user_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.min_index(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Unmapped tags are consumed by the raw adapter for their wire type and
                        // kept on the Builder.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ParticipantMinIndex redact(ParticipantMinIndex value) {
            Builder builder = value.newBuilder();
            // Neither field is cleared, so redaction here only drops the unknown bytes.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
