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
 * One conversation's unread count as the device shows it.
 */
public final class UnreadCountItem extends Message<UnreadCountItem, UnreadCountItem.Builder> {
    public static final ProtoAdapter<UnreadCountItem> ADAPTER = new ProtoAdapter_UnreadCountItem();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long unread_count;

    public UnreadCountItem(String conversation_id, Long unread_count) {
        this(conversation_id, unread_count, ByteString.EMPTY);
    }

    public UnreadCountItem(String conversation_id, Long unread_count, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.unread_count = unread_count;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.unread_count = this.unread_count;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UnreadCountItem)) {
            return false;
        }
        UnreadCountItem o = (UnreadCountItem) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.unread_count, o.unread_count);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.unread_count != null ? this.unread_count.hashCode() : 0);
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
        if (this.unread_count != null) {
            builder.append(", unread_count=").append(this.unread_count);
        }
        return builder.replace(0, 2, "UnreadCountItem{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UnreadCountItem, Builder> {
        public String conversation_id;
        public Long unread_count;

        public Builder() {
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder unread_count(Long unread_count) {
            this.unread_count = unread_count;
            return this;
        }

        @Override
        public UnreadCountItem build() {
            return new UnreadCountItem(conversation_id, unread_count, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UnreadCountItem extends ProtoAdapter<UnreadCountItem> {
        ProtoAdapter_UnreadCountItem() {
            super(FieldEncoding.LENGTH_DELIMITED, UnreadCountItem.class);
        }

        @Override
        public int encodedSize(UnreadCountItem value) {
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.unread_count != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.unread_count) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UnreadCountItem value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.unread_count != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.unread_count);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UnreadCountItem decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.unread_count(ProtoAdapter.INT64.decode(reader));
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
        public UnreadCountItem redact(UnreadCountItem value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
