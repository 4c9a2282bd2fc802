/*
 * Carries the payload of a reply as a Wire message with ten optional nested messages, each under
 * its own tag and each delegated to that nested type's ADAPTER. Build and decode accept any
 * combination of present fields, so a caller that expects one particular payload must check that
 * field for null itself. Six fields are final and set through the constructor. The other four are
 * send_message_body, get_upload_token_body, get_media_urls_body and
 * get_conversation_info_list_v2_body; they are plain fields that Builder.build assigns after
 * construction. The Builder carries all ten from decode to build, and newBuilder carries them back
 * for edits or redaction.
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
 * Body of a Response: the one field that matches the command is set.
 */
public final class ResponseBody extends Message<ResponseBody, ResponseBody.Builder> {
    /**
     * Created once when the class loads and passed to every instance through the super call;
     * Response.ADAPTER calls it for tag 6.
     */
    public static final ProtoAdapter<ResponseBody> ADAPTER = new ProtoAdapter_ResponseBody();

    private static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 5 each take a one-byte key, because (tag << 3) | 2 stays below 128 for tags up to
     * 15.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.GetMessagesByUserResponseBody#ADAPTER"
    )
    public final GetMessagesByUserResponseBody get_messages_by_user_body;

    /**
     * Null unless the reply carried this nested message; decode leaves every field null that did
     * not appear on the wire.
     */
    @WireField(
            tag = 2,
            adapter = "com.bytedance.im.core.proto.NewMessageNotify#ADAPTER"
    )
    public final NewMessageNotify new_message_notify;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.im.core.proto.SetConversationCoreInfoResponseBody#ADAPTER"
    )
    public final SetConversationCoreInfoResponseBody set_conversation_core_info_body;

    @WireField(
            tag = 4,
            adapter = "com.bytedance.im.core.proto.SetConversationSettingInfoResponseBody#ADAPTER"
    )
    public final SetConversationSettingInfoResponseBody set_conversation_setting_info_body;

    @WireField(
            tag = 5,
            adapter = "com.bytedance.im.core.proto.BlockConversationResponseBody#ADAPTER"
    )
    public final BlockConversationResponseBody block_conversation_body;

    /**
     * Unlike the fields above, this one is neither final nor a constructor parameter.
     * Builder.build assigns it after the object exists, while newBuilder, equals, hashCode,
     * encodedSize, encode and decode read it like the others.
     */
    @WireField(
            tag = 6,
            adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
    )
    public MessageBody send_message_body;

    /**
     * Assigned the same way as send_message_body, after construction in Builder.build.
     */
    @WireField(
            tag = 7,
            adapter = "com.bytedance.im.core.proto.GetUploadTokenResponseBody#ADAPTER"
    )
    public GetUploadTokenResponseBody get_upload_token_body;

    /**
     * Assigned after construction in Builder.build, and kept by newBuilder so that edits through a
     * builder carry it along.
     */
    @WireField(
            tag = 8,
            adapter = "com.bytedance.im.core.proto.GetMediaUrlsResponseBody#ADAPTER"
    )
    public GetMediaUrlsResponseBody get_media_urls_body;

    /**
     * Assigned after construction in Builder.build; tag 9 is written after tag 20 by encode below.
     */
    @WireField(
            tag = 9,
            adapter = "com.bytedance.im.core.proto.GetConversationInfoListV2ResponseBody#ADAPTER"
    )
    public GetConversationInfoListV2ResponseBody get_conversation_info_list_v2_body;

    /**
     * Tag 20, while the other fields use 1 to 9. Values arriving under tags 10 to 19 are therefore
     * unknown here and are kept as raw unknown fields by decode. The key (20 << 3) | 2 = 162 needs
     * two varint bytes.
     */
    @WireField(
            tag = 20,
            adapter = "com.bytedance.im.core.proto.GetConversationParticipantsMinIndexV3ResponseBody#ADAPTER"
    )
    public final GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body;

    /**
     * Takes only the six final fields, and the other four stay null on the result; unknown fields
     * default to ByteString.EMPTY.
     */
    public ResponseBody(GetMessagesByUserResponseBody get_messages_by_user_body, NewMessageNotify new_message_notify, SetConversationCoreInfoResponseBody set_conversation_core_info_body, SetConversationSettingInfoResponseBody set_conversation_setting_info_body, BlockConversationResponseBody block_conversation_body, GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body) {
        this(get_messages_by_user_body, new_message_notify, set_conversation_core_info_body, set_conversation_setting_info_body, block_conversation_body, participants_min_index_body, ByteString.EMPTY);
    }

    /**
     * Stores the given references as they are; this is the constructor that Builder.build calls
     * before it sets the four non-final fields.
     */
    public ResponseBody(GetMessagesByUserResponseBody get_messages_by_user_body, NewMessageNotify new_message_notify, SetConversationCoreInfoResponseBody set_conversation_core_info_body, SetConversationSettingInfoResponseBody set_conversation_setting_info_body, BlockConversationResponseBody block_conversation_body, GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.get_messages_by_user_body = get_messages_by_user_body;
        this.new_message_notify = new_message_notify;
        this.set_conversation_core_info_body = set_conversation_core_info_body;
        this.set_conversation_setting_info_body = set_conversation_setting_info_body;
        this.block_conversation_body = block_conversation_body;
        this.participants_min_index_body = participants_min_index_body;
    }

    /**
     * Copies all ten fields and the unknown fields, so build on the returned builder gives back an
     * equal message; redact depends on this copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.get_messages_by_user_body = this.get_messages_by_user_body;
        builder.new_message_notify = this.new_message_notify;
        builder.set_conversation_core_info_body = this.set_conversation_core_info_body;
        builder.set_conversation_setting_info_body = this.set_conversation_setting_info_body;
        builder.block_conversation_body = this.block_conversation_body;
        builder.send_message_body = this.send_message_body;
        builder.get_upload_token_body = this.get_upload_token_body;
        builder.get_media_urls_body = this.get_media_urls_body;
        builder.get_conversation_info_list_v2_body = this.get_conversation_info_list_v2_body;
        builder.participants_min_index_body = this.participants_min_index_body;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ResponseBody)) {
            return false;
        }
        ResponseBody o = (ResponseBody) other;
        // Equal only when unknown-field bytes and all ten fields match, with Internal.equals
        // treating null against null as equal; a body with only send_message_body set is not equal
        // to an empty one.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.get_messages_by_user_body, o.get_messages_by_user_body) && Internal.equals(this.new_message_notify, o.new_message_notify) && Internal.equals(this.set_conversation_core_info_body, o.set_conversation_core_info_body) && Internal.equals(this.set_conversation_setting_info_body, o.set_conversation_setting_info_body) && Internal.equals(this.block_conversation_body, o.block_conversation_body) && Internal.equals(this.send_message_body, o.send_message_body) && Internal.equals(this.get_upload_token_body, o.get_upload_token_body) && Internal.equals(this.get_media_urls_body, o.get_media_urls_body) && Internal.equals(this.get_conversation_info_list_v2_body, o.get_conversation_info_list_v2_body) && Internal.equals(this.participants_min_index_body, o.participants_min_index_body);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base Message field, where 0 means not computed yet, and then
        // reused on later calls.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds the ten fields in declaration order, multiplying by 37 each step and adding 0
            // for null. If only get_messages_by_user_body is present with hash g, the result is
            // (u*37+g) multiplied by 37 nine more times, where u is the unknown-field hash.
            result = result * 37 + (this.get_messages_by_user_body != null ? this.get_messages_by_user_body.hashCode() : 0);
            result = result * 37 + (this.new_message_notify != null ? this.new_message_notify.hashCode() : 0);
            result = result * 37 + (this.set_conversation_core_info_body != null ? this.set_conversation_core_info_body.hashCode() : 0);
            result = result * 37 + (this.set_conversation_setting_info_body != null ? this.set_conversation_setting_info_body.hashCode() : 0);
            result = result * 37 + (this.block_conversation_body != null ? this.block_conversation_body.hashCode() : 0);
            result = result * 37 + (this.send_message_body != null ? this.send_message_body.hashCode() : 0);
            result = result * 37 + (this.get_upload_token_body != null ? this.get_upload_token_body.hashCode() : 0);
            result = result * 37 + (this.get_media_urls_body != null ? this.get_media_urls_body.hashCode() : 0);
            result = result * 37 + (this.get_conversation_info_list_v2_body != null ? this.get_conversation_info_list_v2_body.hashCode() : 0);
            result = result * 37 + (this.participants_min_index_body != null ? this.participants_min_index_body.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each printed field appends ", name=value", and replace(0, 2, ...) turns the first
        // separator into the prefix; if nothing is printed, the empty buffer becomes
        // "ResponseBody{}".
        StringBuilder builder = new StringBuilder();
        if (this.get_messages_by_user_body != null) {
            builder.append(", get_messages_by_user_body=").append(this.get_messages_by_user_body);
        }
        if (this.new_message_notify != null) {
            builder.append(", new_message_notify=").append(this.new_message_notify);
        }
        if (this.set_conversation_core_info_body != null) {
            builder.append(", set_conversation_core_info_body=").append(this.set_conversation_core_info_body);
        }
        if (this.set_conversation_setting_info_body != null) {
            builder.append(", set_conversation_setting_info_body=").append(this.set_conversation_setting_info_body);
        }
        if (this.block_conversation_body != null) {
            builder.append(", block_conversation_body=").append(this.block_conversation_body);
        }
        if (this.participants_min_index_body != null) {
            builder.append(", participants_min_index_body=").append(this.participants_min_index_body);
        }
        return builder.replace(0, 2, "ResponseBody{").append('}').toString();
    }

    /**
     * Holds all ten fields as public, mutable, null-by-default slots; decode fills them one tag at
     * a time before a single build call.
     */
    public static final class Builder extends Message.Builder<ResponseBody, Builder> {
        public GetMessagesByUserResponseBody get_messages_by_user_body;
        public NewMessageNotify new_message_notify;
        public SetConversationCoreInfoResponseBody set_conversation_core_info_body;
        public SetConversationSettingInfoResponseBody set_conversation_setting_info_body;
        public BlockConversationResponseBody block_conversation_body;
        public GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body;

        /**
         * These four are not passed to the constructor; build copies them onto the new object
         * after constructing it.
         */
        public MessageBody send_message_body;
        public GetUploadTokenResponseBody get_upload_token_body;
        public GetMediaUrlsResponseBody get_media_urls_body;
        public GetConversationInfoListV2ResponseBody get_conversation_info_list_v2_body;

        public Builder() {
        }

        /**
         * Fluent setters only assign and return this, so a later call for the same field replaces
         * the earlier value without merging.
         */
        public Builder get_messages_by_user_body(GetMessagesByUserResponseBody get_messages_by_user_body) {
            this.get_messages_by_user_body = get_messages_by_user_body;
            return this;
        }

        public Builder new_message_notify(NewMessageNotify new_message_notify) {
            this.new_message_notify = new_message_notify;
            return this;
        }

        public Builder set_conversation_core_info_body(SetConversationCoreInfoResponseBody set_conversation_core_info_body) {
            this.set_conversation_core_info_body = set_conversation_core_info_body;
            return this;
        }

        public Builder set_conversation_setting_info_body(SetConversationSettingInfoResponseBody set_conversation_setting_info_body) {
            this.set_conversation_setting_info_body = set_conversation_setting_info_body;
            return this;
        }

        public Builder block_conversation_body(BlockConversationResponseBody block_conversation_body) {
            this.block_conversation_body = block_conversation_body;
            return this;
        }

        public Builder send_message_body(MessageBody send_message_body) {
            this.send_message_body = send_message_body;
            return this;
        }

        public Builder get_upload_token_body(GetUploadTokenResponseBody get_upload_token_body) {
            this.get_upload_token_body = get_upload_token_body;
            return this;
        }

        public Builder get_media_urls_body(GetMediaUrlsResponseBody get_media_urls_body) {
            this.get_media_urls_body = get_media_urls_body;
            return this;
        }

        public Builder get_conversation_info_list_v2_body(GetConversationInfoListV2ResponseBody get_conversation_info_list_v2_body) {
            this.get_conversation_info_list_v2_body = get_conversation_info_list_v2_body;
            return this;
        }

        /**
         * Used by decode for tag 20; passing null clears the field so that encode omits it.
         */
        public Builder participants_min_index_body(GetConversationParticipantsMinIndexV3ResponseBody participants_min_index_body) {
            this.participants_min_index_body = participants_min_index_body;
            return this;
        }

        @Override
        public ResponseBody build() {
            // The constructor leaves the four non-final fields null, so the assignments after it
            // are what carry those values into the result. Without them, a decoded
            // send_message_body or upload token body would be lost at build.
            ResponseBody built = new ResponseBody(get_messages_by_user_body, new_message_notify, set_conversation_core_info_body, set_conversation_setting_info_body, block_conversation_body, participants_min_index_body, super.buildUnknownFields());
            built.send_message_body = send_message_body;
            built.get_upload_token_body = get_upload_token_body;
            built.get_media_urls_body = get_media_urls_body;
            built.get_conversation_info_list_v2_body = get_conversation_info_list_v2_body;
            return built;
        }
    }

    /**
     * LENGTH_DELIMITED, so inside a Response this body is written as tag 6, a length varint, then
     * these bytes.
     */
    private static final class ProtoAdapter_ResponseBody extends ProtoAdapter<ResponseBody> {
        ProtoAdapter_ResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, ResponseBody.class);
        }

        @Override
        public int encodedSize(ResponseBody value) {
            // Has to match encode byte for byte. Each present field costs its key, a length varint
            // and the nested size, plus the unknown bytes. For example, a 3-byte nested message
            // costs 1+1+3=5 under tag 1 and 2+1+3=6 under tag 20.
            return (value.get_messages_by_user_body != null ? GetMessagesByUserResponseBody.ADAPTER.encodedSizeWithTag(1, value.get_messages_by_user_body) : 0)
                    + (value.new_message_notify != null ? NewMessageNotify.ADAPTER.encodedSizeWithTag(2, value.new_message_notify) : 0)
                    + (value.set_conversation_core_info_body != null ? SetConversationCoreInfoResponseBody.ADAPTER.encodedSizeWithTag(3, value.set_conversation_core_info_body) : 0)
                    + (value.set_conversation_setting_info_body != null ? SetConversationSettingInfoResponseBody.ADAPTER.encodedSizeWithTag(4, value.set_conversation_setting_info_body) : 0)
                    + (value.block_conversation_body != null ? BlockConversationResponseBody.ADAPTER.encodedSizeWithTag(5, value.block_conversation_body) : 0)
                    + (value.send_message_body != null ? MessageBody.ADAPTER.encodedSizeWithTag(6, value.send_message_body) : 0)
                    + (value.get_upload_token_body != null ? GetUploadTokenResponseBody.ADAPTER.encodedSizeWithTag(7, value.get_upload_token_body) : 0)
                    + (value.get_media_urls_body != null ? GetMediaUrlsResponseBody.ADAPTER.encodedSizeWithTag(8, value.get_media_urls_body) : 0)
                    + (value.get_conversation_info_list_v2_body != null ? GetConversationInfoListV2ResponseBody.ADAPTER.encodedSizeWithTag(9, value.get_conversation_info_list_v2_body) : 0)
                    + (value.participants_min_index_body != null ? GetConversationParticipantsMinIndexV3ResponseBody.ADAPTER.encodedSizeWithTag(20, value.participants_min_index_body) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ResponseBody value) throws IOException {
            // Writes each present nested message under its tag, skipping nulls, then appends the
            // kept unknown-field bytes.
            if (value.get_messages_by_user_body != null) {
                GetMessagesByUserResponseBody.ADAPTER.encodeWithTag(writer, 1, value.get_messages_by_user_body);
            }
            if (value.new_message_notify != null) {
                NewMessageNotify.ADAPTER.encodeWithTag(writer, 2, value.new_message_notify);
            }
            if (value.set_conversation_core_info_body != null) {
                SetConversationCoreInfoResponseBody.ADAPTER.encodeWithTag(writer, 3, value.set_conversation_core_info_body);
            }
            if (value.set_conversation_setting_info_body != null) {
                SetConversationSettingInfoResponseBody.ADAPTER.encodeWithTag(writer, 4, value.set_conversation_setting_info_body);
            }
            if (value.block_conversation_body != null) {
                BlockConversationResponseBody.ADAPTER.encodeWithTag(writer, 5, value.block_conversation_body);
            }
            if (value.send_message_body != null) {
                MessageBody.ADAPTER.encodeWithTag(writer, 6, value.send_message_body);
            }
            if (value.get_upload_token_body != null) {
                GetUploadTokenResponseBody.ADAPTER.encodeWithTag(writer, 7, value.get_upload_token_body);
            }
            if (value.get_media_urls_body != null) {
                GetMediaUrlsResponseBody.ADAPTER.encodeWithTag(writer, 8, value.get_media_urls_body);
            }
            // Tag 20 is written before tag 9, so the output is not in tag order. Protobuf readers,
            // including decode below, accept fields in any order, and encodedSize is the same
            // either way.
            if (value.participants_min_index_body != null) {
                GetConversationParticipantsMinIndexV3ResponseBody.ADAPTER.encodeWithTag(writer, 20, value.participants_min_index_body);
            }
            if (value.get_conversation_info_list_v2_body != null) {
                GetConversationInfoListV2ResponseBody.ADAPTER.encodeWithTag(writer, 9, value.get_conversation_info_list_v2_body);
            }
            // Unknown fields kept from decode go out last as raw bytes, so tags this class does
            // not declare survive a round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // Brackets this nested read so that nextTag returns -1 at the end of this body's
            // length-delimited bytes rather than at the end of the outer Response.
            long token = reader.beginMessage();
            // Each tag is handled as it arrives; if the same tag appears twice, the second decoded
            // message replaces the first in the builder.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.get_messages_by_user_body(GetMessagesByUserResponseBody.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.new_message_notify(NewMessageNotify.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.set_conversation_core_info_body(SetConversationCoreInfoResponseBody.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.set_conversation_setting_info_body(SetConversationSettingInfoResponseBody.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.block_conversation_body(BlockConversationResponseBody.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.send_message_body(MessageBody.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.get_upload_token_body(GetUploadTokenResponseBody.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.get_media_urls_body(GetMediaUrlsResponseBody.ADAPTER.decode(reader));
                        break;
                    // Case order in the switch has no effect on which fields are read; it only
                    // mirrors the order encode writes them.
                    case 20:
                        builder.participants_min_index_body(GetConversationParticipantsMinIndexV3ResponseBody.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.get_conversation_info_list_v2_body(GetConversationInfoListV2ResponseBody.ADAPTER.decode(reader));
                        break;
                    // Any undeclared tag, such as 10 to 19 or above 20, is read by its wire type
                    // and stored, so it is written back on the next encode.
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
        public ResponseBody redact(ResponseBody value) {
            Builder builder = value.newBuilder();
            if (builder.get_messages_by_user_body != null) {
                builder.get_messages_by_user_body = GetMessagesByUserResponseBody.ADAPTER.redact(builder.get_messages_by_user_body);
            }
            if (builder.new_message_notify != null) {
                builder.new_message_notify = NewMessageNotify.ADAPTER.redact(builder.new_message_notify);
            }
            if (builder.set_conversation_core_info_body != null) {
                builder.set_conversation_core_info_body = SetConversationCoreInfoResponseBody.ADAPTER.redact(builder.set_conversation_core_info_body);
            }
            if (builder.set_conversation_setting_info_body != null) {
                builder.set_conversation_setting_info_body = SetConversationSettingInfoResponseBody.ADAPTER.redact(builder.set_conversation_setting_info_body);
            }
            if (builder.block_conversation_body != null) {
                builder.block_conversation_body = BlockConversationResponseBody.ADAPTER.redact(builder.block_conversation_body);
            }
            if (builder.participants_min_index_body != null) {
                builder.participants_min_index_body = GetConversationParticipantsMinIndexV3ResponseBody.ADAPTER.redact(builder.participants_min_index_body);
            }
            // Unknown fields cannot be redacted field by field, so they are dropped and the copy
            // carries only declared fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
