/*
 * Carries one user's settings for a conversation, keyed by conversation id, as an immutable
 * protobuf message and converts it to and from bytes. Values are set on the Builder and frozen by
 * build() together with any unknown fields. The nested adapter writes, sizes and reads the three
 * fields in tag order. A null field is neither written nor counted, so a value that was not sent
 * stays distinct from 0 after a round trip, and unknown tags ride along as raw bytes.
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
 * The user's own settings of a conversation (1: on).
 */
public final class ConversationSettingInfo extends Message<ConversationSettingInfo, ConversationSettingInfo.Builder> {
    /**
     * One adapter instance backs every encode, decode and redact of this message and is passed to
     * the superclass constructor.
     */
    public static final ProtoAdapter<ConversationSettingInfo> ADAPTER = new ProtoAdapter_ConversationSettingInfo();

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
    public final Integer mute;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer stick_on_top;

    /**
     * Builds a message with no unknown fields by delegating with an empty byte string.
     */
    public ConversationSettingInfo(String conversation_id, Integer mute, Integer stick_on_top) {
        this(conversation_id, mute, stick_on_top, ByteString.EMPTY);
    }

    public ConversationSettingInfo(String conversation_id, Integer mute, Integer stick_on_top, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.mute = mute;
        this.stick_on_top = stick_on_top;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.mute = this.mute;
        builder.stick_on_top = this.stick_on_top;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConversationSettingInfo)) {
            return false;
        }
        ConversationSettingInfo o = (ConversationSettingInfo) other;
        // Two messages are equal only when all three fields and the raw unknown bytes match.
        // Otherwise identical settings decoded from payloads that carried different extra tags
        // therefore compare unequal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.mute, o.mute) && Internal.equals(this.stick_on_top, o.stick_on_top);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        // The hash is computed once and stored in the superclass field. It starts from the hash of
        // the unknown bytes, then for each field multiplies by 37 and adds that field's hash, or 0
        // for null. Because 0 marks "not computed", a result of 0 is recomputed on each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.mute != null ? this.mute.hashCode() : 0);
            result = result * 37 + (this.stick_on_top != null ? this.stick_on_top.hashCode() : 0);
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
        if (this.mute != null) {
            builder.append(", mute=").append(this.mute);
        }
        if (this.stick_on_top != null) {
            builder.append(", stick_on_top=").append(this.stick_on_top);
        }
        // Overwriting the first two characters with the type name strips the ", " that opens the
        // first present field. With no fields set the result is "ConversationSettingInfo{}".
        return builder.replace(0, 2, "ConversationSettingInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ConversationSettingInfo, Builder> {
        public String conversation_id;
        public Integer mute;
        public Integer stick_on_top;

        public Builder() {
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder mute(Integer mute) {
            this.mute = mute;
            return this;
        }

        public Builder stick_on_top(Integer stick_on_top) {
            this.stick_on_top = stick_on_top;
            return this;
        }

        @Override
        public ConversationSettingInfo build() {
            return new ConversationSettingInfo(conversation_id, mute, stick_on_top, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ConversationSettingInfo extends ProtoAdapter<ConversationSettingInfo> {
        ProtoAdapter_ConversationSettingInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationSettingInfo.class);
        }

        @Override
        public int encodedSize(ConversationSettingInfo value) {
            // The size must match what encode writes exactly. Example: a conversation_id of "abc"
            // costs 1 key byte, 1 length byte and 3 UTF-8 bytes, 5 in all; a mute of 1 adds 2
            // more, for 7 bytes in total.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.mute != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.mute) : 0)
                    + (value.stick_on_top != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.stick_on_top) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationSettingInfo value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.mute != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.mute);
            }
            if (value.stick_on_top != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.stick_on_top);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationSettingInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessage, and the loop ends
            // when nextTag reports -1 at the end of this message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // A repeated tag overwrites the earlier value, so the last one read wins;
                        // absent tags leave their fields null.
                        builder.mute(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.stick_on_top(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags other than 1 to 3 are read by their wire encoding and kept on the
                        // builder, so that encode writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ConversationSettingInfo redact(ConversationSettingInfo value) {
            Builder builder = value.newBuilder();

            // Redaction keeps all three fields, since none is marked redacted, and only clears the
            // unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
