/*
 * Wraps a list of per-conversation info requests in one immutable protobuf message so they can be
 * sent as a batch. Each element is a GetConversationInfoV2RequestBody, handled by that type's own
 * adapter. The list is repeated field 1, so each element is written as its own length-delimited
 * entry under tag 1, and decode appends one element per entry. The constructor keeps an
 * unmodifiable copy of whatever list it gets, while newBuilder hands out a mutable copy, so
 * editing a builder never changes a built message.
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
 * Asks for the info of a batch of conversations known only from their messages.
 */
public final class GetConversationInfoListV2RequestBody extends Message<GetConversationInfoListV2RequestBody, GetConversationInfoListV2RequestBody.Builder> {
    public static final ProtoAdapter<GetConversationInfoListV2RequestBody> ADAPTER = new ProtoAdapter_GetConversationInfoListV2RequestBody();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.GetConversationInfoV2RequestBody#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<GetConversationInfoV2RequestBody> get_conversation_info_body_list;

    public GetConversationInfoListV2RequestBody(List<GetConversationInfoV2RequestBody> get_conversation_info_body_list) {
        this(get_conversation_info_body_list, ByteString.EMPTY);
    }

    public GetConversationInfoListV2RequestBody(List<GetConversationInfoV2RequestBody> get_conversation_info_body_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The message stores this unmodifiable copy, so later changes to the caller's list or to a
        // builder's list do not reach it.
        this.get_conversation_info_body_list = Internal.immutableCopyOf("get_conversation_info_body_list", get_conversation_info_body_list);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // This is a mutable copy, so the builder can add to it and redact can replace its elements
        // in place.
        builder.get_conversation_info_body_list = Internal.copyOf("get_conversation_info_body_list", this.get_conversation_info_body_list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetConversationInfoListV2RequestBody)) {
            return false;
        }
        GetConversationInfoListV2RequestBody o = (GetConversationInfoListV2RequestBody) other;
        // Lists compare element by element in order, so the same requests in a different order
        // make the messages unequal.
        return unknownFields().equals(o.unknownFields()) && this.get_conversation_info_body_list.equals(o.get_conversation_info_body_list);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, where 0 means not computed, so a hash of
        // exactly 0 is recomputed on each call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + this.get_conversation_info_body_list.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints nothing, which gives "GetConversationInfoListV2RequestBody{}".
        if (this.get_conversation_info_body_list != null && !this.get_conversation_info_body_list.isEmpty()) {
            builder.append(", get_conversation_info_body_list=").append(this.get_conversation_info_body_list);
        }
        return builder.replace(0, 2, "GetConversationInfoListV2RequestBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetConversationInfoListV2RequestBody, Builder> {
        public List<GetConversationInfoV2RequestBody> get_conversation_info_body_list;

        public Builder() {
            // The list starts out mutable so that decode can add elements one by one.
            get_conversation_info_body_list = Internal.newMutableList();
        }

        public Builder get_conversation_info_body_list(List<GetConversationInfoV2RequestBody> get_conversation_info_body_list) {
            // Every element is checked to be non-null, but the list itself is stored as given,
            // without a copy, until build() copies it.
            Internal.checkElementsNotNull(get_conversation_info_body_list);
            this.get_conversation_info_body_list = get_conversation_info_body_list;
            return this;
        }

        @Override
        public GetConversationInfoListV2RequestBody build() {
            return new GetConversationInfoListV2RequestBody(get_conversation_info_body_list, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetConversationInfoListV2RequestBody extends ProtoAdapter<GetConversationInfoListV2RequestBody> {
        ProtoAdapter_GetConversationInfoListV2RequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetConversationInfoListV2RequestBody.class);
        }

        @Override
        public int encodedSize(GetConversationInfoListV2RequestBody value) {
            // For each element this sums 1 key byte, the varint length prefix and the element's
            // own encoded size, and an empty list adds nothing. For example, two elements of 10
            // and 200 bytes cost 1+1+10 plus 1+2+200, which is 215 bytes.
            return GetConversationInfoV2RequestBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.get_conversation_info_body_list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetConversationInfoListV2RequestBody value) throws IOException {
            GetConversationInfoV2RequestBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.get_conversation_info_body_list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetConversationInfoListV2RequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 entry is decoded as a full nested message and appended, so
                        // the order on the wire becomes the order of the list.
                        builder.get_conversation_info_body_list.add(GetConversationInfoV2RequestBody.ADAPTER.decode(reader));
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
        public GetConversationInfoListV2RequestBody redact(GetConversationInfoListV2RequestBody value) {
            Builder builder = value.newBuilder();
            // Each element is replaced by its own adapter's redaction, which is why newBuilder has
            // to hand back a mutable copy.
            Internal.redactElements(builder.get_conversation_info_body_list, GetConversationInfoV2RequestBody.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
