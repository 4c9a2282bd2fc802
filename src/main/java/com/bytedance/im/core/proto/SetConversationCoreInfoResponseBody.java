/*
 * Defines an immutable Wire protobuf message with two optional fields: an integer status and a
 * nested ConversationCoreInfo message. Its nested adapter writes the present fields in tag order
 * and sizes them the same way. It decodes by filling a Builder and building it, keeping
 * unrecognized tags as unknown fields. The nested message is sized, encoded, decoded and redacted
 * through ConversationCoreInfo.ADAPTER, so this adapter depends on that one.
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
 * Outcome of a core info change (ConversationOperationStatus) and the core info after it.
 */
public final class SetConversationCoreInfoResponseBody extends Message<SetConversationCoreInfoResponseBody, SetConversationCoreInfoResponseBody.Builder> {
    /**
     * Single codec that every instance uses through the Message base class.
     */
    public static final ProtoAdapter<SetConversationCoreInfoResponseBody> ADAPTER = new ProtoAdapter_SetConversationCoreInfoResponseBody();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    /**
     * Nested message field, written as its own length-delimited record under tag 2.
     */
    @WireField(
            tag = 2,
            adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER"
    )
    public final ConversationCoreInfo conversation_core_info;

    public SetConversationCoreInfoResponseBody(Integer status, ConversationCoreInfo conversation_core_info) {
        this(status, conversation_core_info, ByteString.EMPTY);
    }

    public SetConversationCoreInfoResponseBody(Integer status, ConversationCoreInfo conversation_core_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.conversation_core_info = conversation_core_info;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = this.status;
        // The nested message is handed to the builder by reference and is not rebuilt.
        builder.conversation_core_info = this.conversation_core_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SetConversationCoreInfoResponseBody)) {
            return false;
        }
        SetConversationCoreInfoResponseBody o = (SetConversationCoreInfoResponseBody) other;
        // Unknown fields count toward equality; the nested message is compared with its own
        // equals.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.status, o.status) && Internal.equals(this.conversation_core_info, o.conversation_core_info);
    }

    @Override
    public int hashCode() {
        // Cached in super.hashCode, where 0 means not yet computed. For example, with
        // unknown-field hash u, status 5 and no core info, the result is (u*37 + 5)*37 + 0.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            result = result * 37 + (this.conversation_core_info != null ? this.conversation_core_info.hashCode() : 0);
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
        if (this.conversation_core_info != null) {
            builder.append(", conversation_core_info=").append(this.conversation_core_info);
        }
        // The leading ", " of the first part becomes the class name and a brace; with only status
        // 0 set, the output is SetConversationCoreInfoResponseBody{status=0}.
        return builder.replace(0, 2, "SetConversationCoreInfoResponseBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SetConversationCoreInfoResponseBody, Builder> {
        public Integer status;
        public ConversationCoreInfo conversation_core_info;

        public Builder() {
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder conversation_core_info(ConversationCoreInfo conversation_core_info) {
            this.conversation_core_info = conversation_core_info;
            return this;
        }

        @Override
        public SetConversationCoreInfoResponseBody build() {
            return new SetConversationCoreInfoResponseBody(status, conversation_core_info, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SetConversationCoreInfoResponseBody extends ProtoAdapter<SetConversationCoreInfoResponseBody> {
        ProtoAdapter_SetConversationCoreInfoResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, SetConversationCoreInfoResponseBody.class);
        }

        @Override
        public int encodedSize(SetConversationCoreInfoResponseBody value) {
            // Only null is skipped, so a status of 0 still counts: one tag byte plus one varint
            // byte makes 2 bytes.
            return (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0)
                    + (value.conversation_core_info != null ? ConversationCoreInfo.ADAPTER.encodedSizeWithTag(2, value.conversation_core_info) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SetConversationCoreInfoResponseBody value) throws IOException {
            if (value.status != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
            }
            if (value.conversation_core_info != null) {
                ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 2, value.conversation_core_info);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SetConversationCoreInfoResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.status(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        // The nested adapter consumes that record's length-delimited bytes; a
                        // second tag-2 record replaces the first through the setter rather than
                        // merging with it.
                        builder.conversation_core_info(ConversationCoreInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unknown tags are kept, so re-encoding this response does not lose them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SetConversationCoreInfoResponseBody redact(SetConversationCoreInfoResponseBody value) {
            Builder builder = value.newBuilder();
            // Redaction recurses into the nested message through its own adapter and then drops
            // unknown fields; status is kept as it is.
            if (builder.conversation_core_info != null) {
                builder.conversation_core_info = ConversationCoreInfo.ADAPTER.redact(builder.conversation_core_info);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
