/*
 * Holds one pushed notice of a new message: a conversation id, a conversation type and a
 * MessageBody, each optional and null when absent. Instances are immutable, and changes go through
 * newBuilder, which copies the fields and unknown bytes into a mutable Builder whose build makes a
 * new instance. The nested adapter maps the three fields to protobuf tags 1 to 3 and delegates the
 * body to MessageBody.ADAPTER. It keeps any other tag as unknown bytes, so those tags survive a
 * decode and re-encode.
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
 * A message pushed to the user as it is sent.
 */
public final class NewMessageNotify extends Message<NewMessageNotify, NewMessageNotify.Builder> {
    /**
     * Built once and passed to the superclass by every constructor, so all instances encode
     * through this single stateless codec.
     */
    public static final ProtoAdapter<NewMessageNotify> ADAPTER = new ProtoAdapter_NewMessageNotify();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
    )
    public final MessageBody message;

    public NewMessageNotify(String conversation_id, Integer conversation_type, MessageBody message) {
        this(conversation_id, conversation_type, message, ByteString.EMPTY);
    }

    public NewMessageNotify(String conversation_id, Integer conversation_type, MessageBody message, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.message = message;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conversation_type = this.conversation_type;
        builder.message = this.message;
        // Carrying the unknown bytes over means a rebuilt copy still re-encodes tags this class
        // does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NewMessageNotify)) {
            return false;
        }
        NewMessageNotify o = (NewMessageNotify) other;
        // Equal only when all three fields match by null-aware comparison and the preserved
        // unknown bytes are identical, so two decodes that differ only in an unknown tag are not
        // equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conversation_type, o.conversation_type) && Internal.equals(this.message, o.message);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, with 0 meaning not yet computed. Each step
        // multiplies by 37 and adds the next field's hash, or 0 for null.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.conversation_type != null ? this.conversation_type.hashCode() : 0);
            result = result * 37 + (this.message != null ? this.message.hashCode() : 0);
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
        if (this.conversation_type != null) {
            builder.append(", conversation_type=").append(this.conversation_type);
        }
        if (this.message != null) {
            builder.append(", message=").append(this.message);
        }
        // Each present field adds a leading ", ", and replacing the first two characters turns it
        // into the prefix. With only conversation_id "a" set, ", conversation_id=a" becomes
        // "NewMessageNotify{conversation_id=a}". With nothing set, the empty buffer becomes
        // "NewMessageNotify{}".
        return builder.replace(0, 2, "NewMessageNotify{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NewMessageNotify, Builder> {
        public String conversation_id;
        public Integer conversation_type;
        public MessageBody message;

        public Builder() {
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }

        public Builder message(MessageBody message) {
            this.message = message;
            return this;
        }

        @Override
        public NewMessageNotify build() {
            return new NewMessageNotify(conversation_id, conversation_type, message, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_NewMessageNotify extends ProtoAdapter<NewMessageNotify> {
        ProtoAdapter_NewMessageNotify() {
            super(FieldEncoding.LENGTH_DELIMITED, NewMessageNotify.class);
        }

        @Override
        public int encodedSize(NewMessageNotify value) {
            // Must equal what encode writes, because an enclosing message uses it as this
            // message's length prefix. Each present field counts its key plus value, and absent
            // fields add nothing. A conversation_type of 1 adds 2 bytes, but a negative one adds
            // 11, since INT32 sign-extends to a ten-byte varint.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) : 0)
                    + (value.message != null ? MessageBody.ADAPTER.encodedSizeWithTag(3, value.message) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NewMessageNotify value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
            }
            if (value.message != null) {
                MessageBody.ADAPTER.encodeWithTag(writer, 3, value.message);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NewMessageNotify decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once the bytes opened by beginMessage are used up. Tags may
            // arrive in any order, and a tag seen twice overwrites the earlier value through the
            // setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.message(MessageBody.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and stored,
                        // so it is skipped correctly and not lost.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Takes the token from beginMessage so the reader returns to the enclosing message's
            // limit.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public NewMessageNotify redact(NewMessageNotify value) {
            Builder builder = value.newBuilder();
            // Only the nested body is passed on for redaction; the id and type are copied as they
            // are, and the unknown bytes are always dropped.
            if (builder.message != null) {
                builder.message = MessageBody.ADAPTER.redact(builder.message);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
