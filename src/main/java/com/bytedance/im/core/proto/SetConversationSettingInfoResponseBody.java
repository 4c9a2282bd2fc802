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
 * Outcome of a setting change (ConversationOperationStatus) and the settings after it.
 */
public final class SetConversationSettingInfoResponseBody extends Message<SetConversationSettingInfoResponseBody, SetConversationSettingInfoResponseBody.Builder> {
    public static final ProtoAdapter<SetConversationSettingInfoResponseBody> ADAPTER = new ProtoAdapter_SetConversationSettingInfoResponseBody();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status;

    @WireField(
            tag = 2,
            adapter = "com.bytedance.im.core.proto.ConversationSettingInfo#ADAPTER"
    )
    public final ConversationSettingInfo setting_info;

    public SetConversationSettingInfoResponseBody(Integer status, ConversationSettingInfo setting_info) {
        this(status, setting_info, ByteString.EMPTY);
    }

    public SetConversationSettingInfoResponseBody(Integer status, ConversationSettingInfo setting_info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.status = status;
        this.setting_info = setting_info;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.status = this.status;
        builder.setting_info = this.setting_info;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SetConversationSettingInfoResponseBody)) {
            return false;
        }
        SetConversationSettingInfoResponseBody o = (SetConversationSettingInfoResponseBody) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.status, o.status) && Internal.equals(this.setting_info, o.setting_info);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.status != null ? this.status.hashCode() : 0);
            result = result * 37 + (this.setting_info != null ? this.setting_info.hashCode() : 0);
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
        if (this.setting_info != null) {
            builder.append(", setting_info=").append(this.setting_info);
        }
        return builder.replace(0, 2, "SetConversationSettingInfoResponseBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SetConversationSettingInfoResponseBody, Builder> {
        public Integer status;
        public ConversationSettingInfo setting_info;

        public Builder() {
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder setting_info(ConversationSettingInfo setting_info) {
            this.setting_info = setting_info;
            return this;
        }

        @Override
        public SetConversationSettingInfoResponseBody build() {
            return new SetConversationSettingInfoResponseBody(status, setting_info, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SetConversationSettingInfoResponseBody extends ProtoAdapter<SetConversationSettingInfoResponseBody> {
        ProtoAdapter_SetConversationSettingInfoResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, SetConversationSettingInfoResponseBody.class);
        }

        @Override
        public int encodedSize(SetConversationSettingInfoResponseBody value) {
            return (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0)
                    + (value.setting_info != null ? ConversationSettingInfo.ADAPTER.encodedSizeWithTag(2, value.setting_info) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SetConversationSettingInfoResponseBody value) throws IOException {
            if (value.status != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
            }
            if (value.setting_info != null) {
                ConversationSettingInfo.ADAPTER.encodeWithTag(writer, 2, value.setting_info);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SetConversationSettingInfoResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.status(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.setting_info(ConversationSettingInfo.ADAPTER.decode(reader));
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
        public SetConversationSettingInfoResponseBody redact(SetConversationSettingInfoResponseBody value) {
            Builder builder = value.newBuilder();
            if (builder.setting_info != null) {
                builder.setting_info = ConversationSettingInfo.ADAPTER.redact(builder.setting_info);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
