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
 * Changes the user's own stick-on-top or mute setting of a conversation; an unset field stays.
 */
public final class SetConversationSettingInfoRequestBody extends Message<SetConversationSettingInfoRequestBody, SetConversationSettingInfoRequestBody.Builder> {
    public static final ProtoAdapter<SetConversationSettingInfoRequestBody> ADAPTER = new ProtoAdapter_SetConversationSettingInfoRequestBody();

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
    public final Long conversation_short_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean set_stick_on_top;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean set_mute;

    public SetConversationSettingInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Boolean set_stick_on_top, Boolean set_mute) {
        this(conversation_id, conversation_short_id, conversation_type, set_stick_on_top, set_mute, ByteString.EMPTY);
    }

    public SetConversationSettingInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Boolean set_stick_on_top, Boolean set_mute, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_short_id = conversation_short_id;
        this.conversation_type = conversation_type;
        this.set_stick_on_top = set_stick_on_top;
        this.set_mute = set_mute;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conversation_short_id = this.conversation_short_id;
        builder.conversation_type = this.conversation_type;
        builder.set_stick_on_top = this.set_stick_on_top;
        builder.set_mute = this.set_mute;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SetConversationSettingInfoRequestBody)) {
            return false;
        }
        SetConversationSettingInfoRequestBody o = (SetConversationSettingInfoRequestBody) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conversation_short_id, o.conversation_short_id) && Internal.equals(this.conversation_type, o.conversation_type) && Internal.equals(this.set_stick_on_top, o.set_stick_on_top) && Internal.equals(this.set_mute, o.set_mute);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.conversation_short_id != null ? this.conversation_short_id.hashCode() : 0);
            result = result * 37 + (this.conversation_type != null ? this.conversation_type.hashCode() : 0);
            result = result * 37 + (this.set_stick_on_top != null ? this.set_stick_on_top.hashCode() : 0);
            result = result * 37 + (this.set_mute != null ? this.set_mute.hashCode() : 0);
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
        if (this.set_stick_on_top != null) {
            builder.append(", set_stick_on_top=").append(this.set_stick_on_top);
        }
        if (this.set_mute != null) {
            builder.append(", set_mute=").append(this.set_mute);
        }
        return builder.replace(0, 2, "SetConversationSettingInfoRequestBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SetConversationSettingInfoRequestBody, Builder> {
        public String conversation_id;
        public Long conversation_short_id;
        public Integer conversation_type;
        public Boolean set_stick_on_top;
        public Boolean set_mute;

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

        public Builder set_stick_on_top(Boolean set_stick_on_top) {
            this.set_stick_on_top = set_stick_on_top;
            return this;
        }

        public Builder set_mute(Boolean set_mute) {
            this.set_mute = set_mute;
            return this;
        }

        @Override
        public SetConversationSettingInfoRequestBody build() {
            return new SetConversationSettingInfoRequestBody(conversation_id, conversation_short_id, conversation_type, set_stick_on_top, set_mute, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SetConversationSettingInfoRequestBody extends ProtoAdapter<SetConversationSettingInfoRequestBody> {
        ProtoAdapter_SetConversationSettingInfoRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, SetConversationSettingInfoRequestBody.class);
        }

        @Override
        public int encodedSize(SetConversationSettingInfoRequestBody value) {
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
                    + (value.set_stick_on_top != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.set_stick_on_top) : 0)
                    + (value.set_mute != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.set_mute) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SetConversationSettingInfoRequestBody value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conversation_short_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            }
            if (value.set_stick_on_top != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.set_stick_on_top);
            }
            if (value.set_mute != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.set_mute);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SetConversationSettingInfoRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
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
                    case 4:
                        builder.set_stick_on_top(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 5:
                        builder.set_mute(ProtoAdapter.BOOL.decode(reader));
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
        public SetConversationSettingInfoRequestBody redact(SetConversationSettingInfoRequestBody value) {
            Builder builder = value.newBuilder();

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
