/*
 * Carries the conversation info returned for a batch request as one immutable protobuf message
 * holding a repeated list of ConversationInfoV2 under tag 1. The adapter hands each element to
 * ConversationInfoV2's own adapter. Decode appends one element per tag-1 entry, while encode and
 * encodedSize walk the list in order and then add any unknown fields kept as raw bytes. The
 * message stores an unmodifiable copy of the list it is given, whereas newBuilder and the Builder
 * work on mutable lists.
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
import java.util.List;

/**
 * The info of the conversations a conversation-info-list request asked for.
 */
public final class GetConversationInfoListV2ResponseBody extends Message<GetConversationInfoListV2ResponseBody, GetConversationInfoListV2ResponseBody.Builder> {
    public static final ProtoAdapter<GetConversationInfoListV2ResponseBody> ADAPTER = new ProtoAdapter_GetConversationInfoListV2ResponseBody();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ConversationInfoV2> conversation_info_list;

    public GetConversationInfoListV2ResponseBody(List<ConversationInfoV2> conversation_info_list) {
        this(conversation_info_list, ByteString.EMPTY);
    }

    public GetConversationInfoListV2ResponseBody(List<ConversationInfoV2> conversation_info_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Copying here detaches the message from the builder's list, which the Builder setter
        // stores without copying.
        this.conversation_info_list = Internal.immutableCopyOf("conversation_info_list", conversation_info_list);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_info_list = Internal.copyOf("conversation_info_list", this.conversation_info_list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetConversationInfoListV2ResponseBody)) {
            return false;
        }
        GetConversationInfoListV2ResponseBody o = (GetConversationInfoListV2ResponseBody) other;
        // Equality needs the same elements in the same order, plus identical unknown bytes.
        return unknownFields().equals(o.unknownFields()) && this.conversation_info_list.equals(o.conversation_info_list);
    }

    @Override
    public int hashCode() {
        // The superclass field caches the hash with 0 marking "not computed", so a hash that comes
        // out as 0 is recomputed on each call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + this.conversation_info_list.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints nothing, which gives "GetConversationInfoListV2ResponseBody{}".
        if (this.conversation_info_list != null && !this.conversation_info_list.isEmpty()) {
            builder.append(", conversation_info_list=").append(this.conversation_info_list);
        }
        return builder.replace(0, 2, "GetConversationInfoListV2ResponseBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetConversationInfoListV2ResponseBody, Builder> {
        public List<ConversationInfoV2> conversation_info_list;

        public Builder() {
            // The list starts out mutable so that decode can append to it.
            conversation_info_list = Internal.newMutableList();
        }

        public Builder conversation_info_list(List<ConversationInfoV2> conversation_info_list) {
            // Null elements are rejected, but the caller's list reference is kept, so changes to
            // that list before build() show up in the built message.
            Internal.checkElementsNotNull(conversation_info_list);
            this.conversation_info_list = conversation_info_list;
            return this;
        }

        @Override
        public GetConversationInfoListV2ResponseBody build() {
            return new GetConversationInfoListV2ResponseBody(conversation_info_list, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetConversationInfoListV2ResponseBody extends ProtoAdapter<GetConversationInfoListV2ResponseBody> {
        ProtoAdapter_GetConversationInfoListV2ResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetConversationInfoListV2ResponseBody.class);
        }

        @Override
        public int encodedSize(GetConversationInfoListV2ResponseBody value) {
            // Each element costs 1 key byte, a varint length prefix and its own encoded size. For
            // example, three elements of 50 bytes each take 3 × (1+1+50) = 156 bytes, and an empty
            // list adds 0.
            return ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_info_list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetConversationInfoListV2ResponseBody value) throws IOException {
            ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_info_list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetConversationInfoListV2ResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessage, and nextTag returns
            // -1 when this message's bytes run out.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Elements are appended in the order they appear on the wire.
                        builder.conversation_info_list.add(ConversationInfoV2.ADAPTER.decode(reader));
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
        public GetConversationInfoListV2ResponseBody redact(GetConversationInfoListV2ResponseBody value) {
            Builder builder = value.newBuilder();
            // The elements are redacted in place by ConversationInfoV2's adapter on the mutable
            // copy from newBuilder, and then the unknown fields are dropped.
            Internal.redactElements(builder.conversation_info_list, ConversationInfoV2.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
