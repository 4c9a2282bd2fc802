/*
 * Holds the command-specific payload of a request as protobuf message fields, one nested body per
 * command, and converts it to and from the protobuf wire format through the Wire runtime. The
 * Builder gathers the bodies, and build() passes seven of them plus the unknown fields to the
 * constructor, then assigns the remaining six on the new object. ProtoAdapter_RequestBody sizes,
 * writes, reads and redacts messages, and its decode fills a Builder tag by tag. Tags it does not
 * know are kept as unknown fields, and encode writes them back after the known fields.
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
 * Body of a Request: the one field that matches the command is set.
 */
public final class RequestBody extends Message<RequestBody, RequestBody.Builder> {
    /**
     * The single adapter for this type. The constructor hands it to Message, which uses it
     * whenever the message is encoded. Each field's annotation names the matching static ADAPTER
     * of its nested type.
     */
    public static final ProtoAdapter<RequestBody> ADAPTER = new ProtoAdapter_RequestBody();

    /**
     * Fixed serial id for Message's Java serialization.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The tag here is the field number on the wire. ProtoAdapter_RequestBody hard-codes the same
     * numbers in encodedSize, encode and decode, so a changed tag has to change in all four
     * places.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.GetMessagesByUserRequestBody#ADAPTER"
    )
    public final GetMessagesByUserRequestBody get_messages_by_user_body;

    /**
     * Tags 1 to 6, like this one, are final and can be set only through the constructor. A null
     * value means the field is absent: encode writes nothing for it.
     */
    @WireField(
            tag = 2,
            adapter = "com.bytedance.im.core.proto.DeleteConversationRequestBody#ADAPTER"
    )
    public final DeleteConversationRequestBody delete_conversation_body;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.im.core.proto.MarkConversationReadRequestBody#ADAPTER"
    )
    public final MarkConversationReadRequestBody mark_conversation_read_body;

    @WireField(
            tag = 4,
            adapter = "com.bytedance.im.core.proto.SetConversationCoreInfoRequestBody#ADAPTER"
    )
    public final SetConversationCoreInfoRequestBody set_conversation_core_info_body;

    @WireField(
            tag = 5,
            adapter = "com.bytedance.im.core.proto.SetConversationSettingInfoRequestBody#ADAPTER"
    )
    public final SetConversationSettingInfoRequestBody set_conversation_setting_info_body;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.im.core.proto.BlockConversationRequestBody#ADAPTER"
    )
    public final BlockConversationRequestBody block_conversation_body;

    /**
     * Tags 7 and 8 carry the same MessageBody type, so only the tag tells a send from a delete.
     * This field and the five after it are not final because build() assigns them after the
     * constructor has run.
     */
    @WireField(
            tag = 7,
            adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
    )
    public MessageBody send_message_body;

    @WireField(
            tag = 8,
            adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
    )
    public MessageBody delete_message_body;

    /**
     * As with the fields before it, decode leaves this null when tag 9 does not appear in the
     * bytes.
     */
    @WireField(
            tag = 9,
            adapter = "com.bytedance.im.core.proto.GetUploadTokenRequestBody#ADAPTER"
    )
    public GetUploadTokenRequestBody get_upload_token_body;

    /**
     * Tag 11 is declared before tag 10. Declaration order has no effect on the wire; only the tag
     * numbers matter.
     */
    @WireField(
            tag = 11,
            adapter = "com.bytedance.im.core.proto.UnreadCountReportRequestBody#ADAPTER"
    )
    public UnreadCountReportRequestBody unread_count_report_body;

    @WireField(
            tag = 10,
            adapter = "com.bytedance.im.core.proto.GetMediaUrlsRequestBody#ADAPTER"
    )
    public GetMediaUrlsRequestBody get_media_urls_body;

    @WireField(
            tag = 12,
            adapter = "com.bytedance.im.core.proto.GetConversationInfoListV2RequestBody#ADAPTER"
    )
    public GetConversationInfoListV2RequestBody get_conversation_info_list_v2_body;

    /**
     * Tag 20 leaves a gap after 12, which protobuf allows. A field key for tags 1 to 15 fits in
     * one byte, but for tag 20 the key is (20 << 3) | 2 = 162, which is above 127 and so takes two
     * varint bytes.
     */
    @WireField(
            tag = 20,
            adapter = "com.bytedance.im.core.proto.GetConversationParticipantsMinIndexV3RequestBody#ADAPTER"
    )
    public final GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body;

    /**
     * Convenience constructor for callers with no unknown fields. It passes ByteString.EMPTY and
     * sets only the seven bodies listed, so the other six stay null until assigned.
     */
    public RequestBody(GetMessagesByUserRequestBody get_messages_by_user_body, DeleteConversationRequestBody delete_conversation_body, MarkConversationReadRequestBody mark_conversation_read_body, SetConversationCoreInfoRequestBody set_conversation_core_info_body, SetConversationSettingInfoRequestBody set_conversation_setting_info_body, BlockConversationRequestBody block_conversation_body, GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body) {
        this(get_messages_by_user_body, delete_conversation_body, mark_conversation_read_body, set_conversation_core_info_body, set_conversation_setting_info_body, block_conversation_body, participants_min_index_body, ByteString.EMPTY);
    }

    public RequestBody(GetMessagesByUserRequestBody get_messages_by_user_body, DeleteConversationRequestBody delete_conversation_body, MarkConversationReadRequestBody mark_conversation_read_body, SetConversationCoreInfoRequestBody set_conversation_core_info_body, SetConversationSettingInfoRequestBody set_conversation_setting_info_body, BlockConversationRequestBody block_conversation_body, GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body, ByteString unknownFields) {
        // Message keeps the adapter and the unknown-field bytes. unknownFields() later returns
        // those bytes for equals, hashCode, encoding and copying.
        super(ADAPTER, unknownFields);
        this.get_messages_by_user_body = get_messages_by_user_body;
        this.delete_conversation_body = delete_conversation_body;
        this.mark_conversation_read_body = mark_conversation_read_body;
        this.set_conversation_core_info_body = set_conversation_core_info_body;
        this.set_conversation_setting_info_body = set_conversation_setting_info_body;
        this.block_conversation_body = block_conversation_body;
        this.participants_min_index_body = participants_min_index_body;
    }

    @Override
    public Builder newBuilder() {
        // Copies every body reference and the unknown fields into a fresh Builder, so setting
        // fields through the builder leaves this message untouched. The nested bodies themselves
        // are shared references, not copies.
        Builder builder = new Builder();
        builder.get_messages_by_user_body = this.get_messages_by_user_body;
        builder.delete_conversation_body = this.delete_conversation_body;
        builder.mark_conversation_read_body = this.mark_conversation_read_body;
        builder.set_conversation_core_info_body = this.set_conversation_core_info_body;
        builder.set_conversation_setting_info_body = this.set_conversation_setting_info_body;
        builder.block_conversation_body = this.block_conversation_body;
        builder.send_message_body = this.send_message_body;
        builder.delete_message_body = this.delete_message_body;
        builder.get_upload_token_body = this.get_upload_token_body;
        builder.unread_count_report_body = this.unread_count_report_body;
        builder.get_media_urls_body = this.get_media_urls_body;
        builder.get_conversation_info_list_v2_body = this.get_conversation_info_list_v2_body;
        builder.participants_min_index_body = this.participants_min_index_body;
        // The raw unknown bytes move into the builder, so a message rebuilt from it encodes them
        // unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first. A null argument then fails the instanceof check and yields
        // false.
        if (other == this) {
            return true;
        }
        if (!(other instanceof RequestBody)) {
            return false;
        }
        RequestBody o = (RequestBody) other;
        // Compares the unknown-field bytes first, then each body with Internal.equals, which
        // accepts two nulls as equal. The chain stops at the first difference.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.get_messages_by_user_body, o.get_messages_by_user_body) && Internal.equals(this.delete_conversation_body, o.delete_conversation_body) && Internal.equals(this.mark_conversation_read_body, o.mark_conversation_read_body) && Internal.equals(this.set_conversation_core_info_body, o.set_conversation_core_info_body) && Internal.equals(this.set_conversation_setting_info_body, o.set_conversation_setting_info_body) && Internal.equals(this.block_conversation_body, o.block_conversation_body) && Internal.equals(this.participants_min_index_body, o.participants_min_index_body)
                && Internal.equals(this.send_message_body, o.send_message_body) && Internal.equals(this.delete_message_body, o.delete_message_body) && Internal.equals(this.get_upload_token_body, o.get_upload_token_body) && Internal.equals(this.unread_count_report_body, o.unread_count_report_body) && Internal.equals(this.get_media_urls_body, o.get_media_urls_body) && Internal.equals(this.get_conversation_info_list_v2_body, o.get_conversation_info_list_v2_body);
    }

    @Override
    public int hashCode() {
        // Message caches the hash in its hashCode field, with 0 meaning not yet computed. A
        // message whose hash really comes out as 0 is therefore recomputed on every call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next body's hash, using 0
            // for a null body. Example: with unknown-field hash u and only this first body set,
            // with hash a, the value after this line is u*37+a; each following null body
            // multiplies it by 37 again, and int overflow wraps silently.
            result = result * 37 + (this.get_messages_by_user_body != null ? this.get_messages_by_user_body.hashCode() : 0);
            result = result * 37 + (this.delete_conversation_body != null ? this.delete_conversation_body.hashCode() : 0);
            result = result * 37 + (this.mark_conversation_read_body != null ? this.mark_conversation_read_body.hashCode() : 0);
            result = result * 37 + (this.set_conversation_core_info_body != null ? this.set_conversation_core_info_body.hashCode() : 0);
            result = result * 37 + (this.set_conversation_setting_info_body != null ? this.set_conversation_setting_info_body.hashCode() : 0);
            result = result * 37 + (this.block_conversation_body != null ? this.block_conversation_body.hashCode() : 0);
            result = result * 37 + (this.participants_min_index_body != null ? this.participants_min_index_body.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present body is appended with a leading ", ", so no special case is needed for the
        // first field.
        StringBuilder builder = new StringBuilder();
        if (this.get_messages_by_user_body != null) {
            builder.append(", get_messages_by_user_body=").append(this.get_messages_by_user_body);
        }
        if (this.delete_conversation_body != null) {
            builder.append(", delete_conversation_body=").append(this.delete_conversation_body);
        }
        if (this.mark_conversation_read_body != null) {
            builder.append(", mark_conversation_read_body=").append(this.mark_conversation_read_body);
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
        // replace(0, 2, ...) swaps the first body's leading ", " for the type name and opening
        // brace. With no body set the builder is empty, StringBuilder clamps the end index to 0,
        // and the result is "RequestBody{}".
        return builder.replace(0, 2, "RequestBody{").append('}').toString();
    }

    /**
     * Mutable holder for all thirteen bodies. Each fluent setter assigns one field and returns the
     * builder, so a later call for the same field replaces the earlier value.
     */
    public static final class Builder extends Message.Builder<RequestBody, Builder> {
        public GetMessagesByUserRequestBody get_messages_by_user_body;
        public DeleteConversationRequestBody delete_conversation_body;
        public MarkConversationReadRequestBody mark_conversation_read_body;
        public SetConversationCoreInfoRequestBody set_conversation_core_info_body;
        public SetConversationSettingInfoRequestBody set_conversation_setting_info_body;
        public BlockConversationRequestBody block_conversation_body;
        public GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body;

        public MessageBody send_message_body;
        public MessageBody delete_message_body;
        public GetUploadTokenRequestBody get_upload_token_body;
        public UnreadCountReportRequestBody unread_count_report_body;
        public GetMediaUrlsRequestBody get_media_urls_body;
        public GetConversationInfoListV2RequestBody get_conversation_info_list_v2_body;

        /**
         * Every field starts null, meaning absent.
         */
        public Builder() {
        }

        public Builder get_messages_by_user_body(GetMessagesByUserRequestBody get_messages_by_user_body) {
            this.get_messages_by_user_body = get_messages_by_user_body;
            return this;
        }

        public Builder delete_conversation_body(DeleteConversationRequestBody delete_conversation_body) {
            this.delete_conversation_body = delete_conversation_body;
            return this;
        }

        public Builder mark_conversation_read_body(MarkConversationReadRequestBody mark_conversation_read_body) {
            this.mark_conversation_read_body = mark_conversation_read_body;
            return this;
        }

        public Builder set_conversation_core_info_body(SetConversationCoreInfoRequestBody set_conversation_core_info_body) {
            this.set_conversation_core_info_body = set_conversation_core_info_body;
            return this;
        }

        public Builder set_conversation_setting_info_body(SetConversationSettingInfoRequestBody set_conversation_setting_info_body) {
            this.set_conversation_setting_info_body = set_conversation_setting_info_body;
            return this;
        }

        public Builder block_conversation_body(BlockConversationRequestBody block_conversation_body) {
            this.block_conversation_body = block_conversation_body;
            return this;
        }

        /**
         * send_message_body and delete_message_body take the same type. The setter chosen decides
         * which tag, 7 or 8, the body gets on the wire.
         */
        public Builder send_message_body(MessageBody send_message_body) {
            this.send_message_body = send_message_body;
            return this;
        }

        public Builder delete_message_body(MessageBody delete_message_body) {
            this.delete_message_body = delete_message_body;
            return this;
        }

        public Builder get_upload_token_body(GetUploadTokenRequestBody get_upload_token_body) {
            this.get_upload_token_body = get_upload_token_body;
            return this;
        }

        public Builder unread_count_report_body(UnreadCountReportRequestBody unread_count_report_body) {
            this.unread_count_report_body = unread_count_report_body;
            return this;
        }

        public Builder get_media_urls_body(GetMediaUrlsRequestBody get_media_urls_body) {
            this.get_media_urls_body = get_media_urls_body;
            return this;
        }

        public Builder get_conversation_info_list_v2_body(GetConversationInfoListV2RequestBody get_conversation_info_list_v2_body) {
            this.get_conversation_info_list_v2_body = get_conversation_info_list_v2_body;
            return this;
        }

        public Builder participants_min_index_body(GetConversationParticipantsMinIndexV3RequestBody participants_min_index_body) {
            this.participants_min_index_body = participants_min_index_body;
            return this;
        }

        @Override
        public RequestBody build() {
            // The constructor takes only seven bodies plus buildUnknownFields(), which gathers the
            // fields added through addUnknownField. The remaining six bodies are then assigned
            // directly on the new message before it is returned.
            RequestBody built = new RequestBody(get_messages_by_user_body, delete_conversation_body, mark_conversation_read_body, set_conversation_core_info_body, set_conversation_setting_info_body, block_conversation_body, participants_min_index_body, super.buildUnknownFields());
            built.send_message_body = send_message_body;
            built.delete_message_body = delete_message_body;
            built.get_upload_token_body = get_upload_token_body;
            built.unread_count_report_body = unread_count_report_body;
            built.get_media_urls_body = get_media_urls_body;
            built.get_conversation_info_list_v2_body = get_conversation_info_list_v2_body;
            return built;
        }
    }

    /**
     * Hand-written adapter that maps each body field to its tag. LENGTH_DELIMITED means a
     * RequestBody nested in another message is written as a length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_RequestBody extends ProtoAdapter<RequestBody> {
        ProtoAdapter_RequestBody() {
            // Registers the encoding and the Java class with the Wire runtime.
            super(FieldEncoding.LENGTH_DELIMITED, RequestBody.class);
        }

        @Override
        public int encodedSize(RequestBody value) {
            // Sums each present body's size, including its tag key and length prefix, plus the raw
            // unknown-field bytes. When this message is nested, the writer uses this sum as its
            // length prefix, so it must count exactly the bytes that encode writes.
            return (value.get_messages_by_user_body != null ? GetMessagesByUserRequestBody.ADAPTER.encodedSizeWithTag(1, value.get_messages_by_user_body) : 0)
                    + (value.delete_conversation_body != null ? DeleteConversationRequestBody.ADAPTER.encodedSizeWithTag(2, value.delete_conversation_body) : 0)
                    + (value.mark_conversation_read_body != null ? MarkConversationReadRequestBody.ADAPTER.encodedSizeWithTag(3, value.mark_conversation_read_body) : 0)
                    + (value.set_conversation_core_info_body != null ? SetConversationCoreInfoRequestBody.ADAPTER.encodedSizeWithTag(4, value.set_conversation_core_info_body) : 0)
                    + (value.set_conversation_setting_info_body != null ? SetConversationSettingInfoRequestBody.ADAPTER.encodedSizeWithTag(5, value.set_conversation_setting_info_body) : 0)
                    + (value.block_conversation_body != null ? BlockConversationRequestBody.ADAPTER.encodedSizeWithTag(6, value.block_conversation_body) : 0)
                    + (value.send_message_body != null ? MessageBody.ADAPTER.encodedSizeWithTag(7, value.send_message_body) : 0)
                    + (value.delete_message_body != null ? MessageBody.ADAPTER.encodedSizeWithTag(8, value.delete_message_body) : 0)
                    + (value.get_upload_token_body != null ? GetUploadTokenRequestBody.ADAPTER.encodedSizeWithTag(9, value.get_upload_token_body) : 0)
                    + (value.unread_count_report_body != null ? UnreadCountReportRequestBody.ADAPTER.encodedSizeWithTag(11, value.unread_count_report_body) : 0)
                    + (value.get_media_urls_body != null ? GetMediaUrlsRequestBody.ADAPTER.encodedSizeWithTag(10, value.get_media_urls_body) : 0)
                    + (value.get_conversation_info_list_v2_body != null ? GetConversationInfoListV2RequestBody.ADAPTER.encodedSizeWithTag(12, value.get_conversation_info_list_v2_body) : 0)
                    + (value.participants_min_index_body != null ? GetConversationParticipantsMinIndexV3RequestBody.ADAPTER.encodedSizeWithTag(20, value.participants_min_index_body) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RequestBody value) throws IOException {
            // Null bodies are skipped, so an unset field costs no bytes. encodeWithTag writes the
            // key for the tag, then the nested body's length and its bytes.
            if (value.get_messages_by_user_body != null) {
                GetMessagesByUserRequestBody.ADAPTER.encodeWithTag(writer, 1, value.get_messages_by_user_body);
            }
            if (value.delete_conversation_body != null) {
                DeleteConversationRequestBody.ADAPTER.encodeWithTag(writer, 2, value.delete_conversation_body);
            }
            if (value.mark_conversation_read_body != null) {
                MarkConversationReadRequestBody.ADAPTER.encodeWithTag(writer, 3, value.mark_conversation_read_body);
            }
            if (value.set_conversation_core_info_body != null) {
                SetConversationCoreInfoRequestBody.ADAPTER.encodeWithTag(writer, 4, value.set_conversation_core_info_body);
            }
            if (value.set_conversation_setting_info_body != null) {
                SetConversationSettingInfoRequestBody.ADAPTER.encodeWithTag(writer, 5, value.set_conversation_setting_info_body);
            }
            if (value.block_conversation_body != null) {
                BlockConversationRequestBody.ADAPTER.encodeWithTag(writer, 6, value.block_conversation_body);
            }
            if (value.send_message_body != null) {
                MessageBody.ADAPTER.encodeWithTag(writer, 7, value.send_message_body);
            }
            if (value.delete_message_body != null) {
                MessageBody.ADAPTER.encodeWithTag(writer, 8, value.delete_message_body);
            }
            if (value.get_upload_token_body != null) {
                GetUploadTokenRequestBody.ADAPTER.encodeWithTag(writer, 9, value.get_upload_token_body);
            }
            if (value.unread_count_report_body != null) {
                UnreadCountReportRequestBody.ADAPTER.encodeWithTag(writer, 11, value.unread_count_report_body);
            }
            if (value.get_media_urls_body != null) {
                GetMediaUrlsRequestBody.ADAPTER.encodeWithTag(writer, 10, value.get_media_urls_body);
            }
            // Tag 20 is written before tag 12 here. Order on the wire does not matter to readers,
            // because decode dispatches on each tag as it arrives.
            if (value.participants_min_index_body != null) {
                GetConversationParticipantsMinIndexV3RequestBody.ADAPTER.encodeWithTag(writer, 20, value.participants_min_index_body);
            }
            if (value.get_conversation_info_list_v2_body != null) {
                GetConversationInfoListV2RequestBody.ADAPTER.encodeWithTag(writer, 12, value.get_conversation_info_list_v2_body);
            }
            // Unknown fields go out last, as the raw bytes they were read as. This way fields with
            // no tag in this class survive a decode followed by a re-encode.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RequestBody decode(ProtoReader reader) throws IOException {
            // beginMessage returns a token that endMessage needs in order to restore the reader's
            // limits. nextTag returns -1 once this message's bytes are used up.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                // If a tag appears twice, its last value wins, because each builder setter
                // overwrites the field.
                switch (tag) {
                    case 1:
                        // Each nested adapter reads exactly its length-delimited bytes, so the
                        // loop resumes at the next field's key.
                        builder.get_messages_by_user_body(GetMessagesByUserRequestBody.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.delete_conversation_body(DeleteConversationRequestBody.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.mark_conversation_read_body(MarkConversationReadRequestBody.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.set_conversation_core_info_body(SetConversationCoreInfoRequestBody.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.set_conversation_setting_info_body(SetConversationSettingInfoRequestBody.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.block_conversation_body(BlockConversationRequestBody.ADAPTER.decode(reader));
                        break;
                    case 7:
                        // Tags 7 and 8 both decode a MessageBody; the case decides which field it
                        // fills.
                        builder.send_message_body(MessageBody.ADAPTER.decode(reader));
                        break;
                    case 8:
                        builder.delete_message_body(MessageBody.ADAPTER.decode(reader));
                        break;
                    case 9:
                        builder.get_upload_token_body(GetUploadTokenRequestBody.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.unread_count_report_body(UnreadCountReportRequestBody.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.get_media_urls_body(GetMediaUrlsRequestBody.ADAPTER.decode(reader));
                        break;
                    case 20:
                        builder.participants_min_index_body(GetConversationParticipantsMinIndexV3RequestBody.ADAPTER.decode(reader));
                        break;
                    case 12:
                        builder.get_conversation_info_list_v2_body(GetConversationInfoListV2RequestBody.ADAPTER.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire encoding
                        // and kept on the builder. build() then puts it into the message's unknown
                        // fields instead of losing it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build() also receives the unknown fields collected in the default branch above.
            return builder.build();
        }

        @Override
        public RequestBody redact(RequestBody value) {
            // Starts from a full copy made by newBuilder, so fields not touched below keep their
            // values.
            Builder builder = value.newBuilder();
            // Only non-null bodies are redacted, each through its own type's adapter; a null body
            // stays null.
            if (builder.get_messages_by_user_body != null) {
                builder.get_messages_by_user_body = GetMessagesByUserRequestBody.ADAPTER.redact(builder.get_messages_by_user_body);
            }
            if (builder.delete_conversation_body != null) {
                builder.delete_conversation_body = DeleteConversationRequestBody.ADAPTER.redact(builder.delete_conversation_body);
            }
            if (builder.mark_conversation_read_body != null) {
                builder.mark_conversation_read_body = MarkConversationReadRequestBody.ADAPTER.redact(builder.mark_conversation_read_body);
            }
            if (builder.set_conversation_core_info_body != null) {
                builder.set_conversation_core_info_body = SetConversationCoreInfoRequestBody.ADAPTER.redact(builder.set_conversation_core_info_body);
            }
            if (builder.set_conversation_setting_info_body != null) {
                builder.set_conversation_setting_info_body = SetConversationSettingInfoRequestBody.ADAPTER.redact(builder.set_conversation_setting_info_body);
            }
            if (builder.block_conversation_body != null) {
                builder.block_conversation_body = BlockConversationRequestBody.ADAPTER.redact(builder.block_conversation_body);
            }
            if (builder.participants_min_index_body != null) {
                builder.participants_min_index_body = GetConversationParticipantsMinIndexV3RequestBody.ADAPTER.redact(builder.participants_min_index_body);
            }
            // Unknown fields are dropped, since their content cannot be redacted field by field.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
