/*
 * Holds one page of results: a list of conversations, a list of messages, the cursor for the next
 * page and a flag saying whether more remain. The Wire ADAPTER converts all of it to and from
 * protobuf bytes. List elements are nested messages handled by the ConversationInfoV2 and
 * MessageBody adapters. Decoding appends each repeated entry to the Builder's lists in wire order,
 * and build() passes those lists to the constructor. equals, hashCode and toString use the lists
 * without null checks, so they treat both lists as always present.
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
 * The user's conversations and their messages after the cursor that was asked for.
 */
public final class GetMessagesByUserResponseBody extends Message<GetMessagesByUserResponseBody, GetMessagesByUserResponseBody.Builder> {
    public static final ProtoAdapter<GetMessagesByUserResponseBody> ADAPTER = new ProtoAdapter_GetMessagesByUserResponseBody();

    private static final long serialVersionUID = 0L;

    /**
     * Repeated, so each conversation is its own tag-1 entry on the wire, encoded with
     * ConversationInfoV2.ADAPTER.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ConversationInfoV2> conversations;

    /**
     * Each message is a separate tag-2 entry. This code does not pair messages with conversations
     * by index; the two lists are independent.
     */
    @WireField(
            tag = 2,
            adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<MessageBody> messages;

    /**
     * Optional, and null means the field was not sent.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long next_cursor;

    /**
     * Optional boolean. Null is distinct from false and is not written.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_more;

    public GetMessagesByUserResponseBody(List<ConversationInfoV2> conversations, List<MessageBody> messages, Long next_cursor, Boolean has_more) {
        this(conversations, messages, next_cursor, has_more, ByteString.EMPTY);
    }

    public GetMessagesByUserResponseBody(List<ConversationInfoV2> conversations, List<MessageBody> messages, Long next_cursor, Boolean has_more, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversations = Internal.immutableCopyOf("conversations", conversations);
        this.messages = Internal.immutableCopyOf("messages", messages);
        this.next_cursor = next_cursor;
        this.has_more = has_more;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversations = Internal.copyOf("conversations", this.conversations);
        builder.messages = Internal.copyOf("messages", this.messages);
        builder.next_cursor = this.next_cursor;
        builder.has_more = this.has_more;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetMessagesByUserResponseBody)) {
            return false;
        }
        GetMessagesByUserResponseBody o = (GetMessagesByUserResponseBody) other;
        // Lists compare element by element in order, so the same conversations in a different
        // order make two responses unequal.
        return unknownFields().equals(o.unknownFields()) && this.conversations.equals(o.conversations) && this.messages.equals(o.messages) && Internal.equals(this.next_cursor, o.next_cursor) && Internal.equals(this.has_more, o.has_more);
    }

    @Override
    public int hashCode() {
        // List hashes are added without a null check, unlike the optional scalars. With
        // unknown-field hash u, list hashes c and m, next_cursor 9 and has_more unset, the result
        // is (((u*37 + c)*37 + m)*37 + 9)*37.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + this.conversations.hashCode();
            result = result * 37 + this.messages.hashCode();
            result = result * 37 + (this.next_cursor != null ? this.next_cursor.hashCode() : 0);
            result = result * 37 + (this.has_more != null ? this.has_more.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Empty lists are left out, just like null scalars, so a page with no results prints only
        // next_cursor and has_more, if they are set.
        if (!this.conversations.isEmpty()) {
            builder.append(", conversations=").append(this.conversations);
        }
        if (!this.messages.isEmpty()) {
            builder.append(", messages=").append(this.messages);
        }
        if (this.next_cursor != null) {
            builder.append(", next_cursor=").append(this.next_cursor);
        }
        if (this.has_more != null) {
            builder.append(", has_more=").append(this.has_more);
        }
        return builder.replace(0, 2, "GetMessagesByUserResponseBody{").append('}').toString();
    }

    /**
     * Both lists start empty and mutable so that decode can add to them directly.
     */
    public static final class Builder extends Message.Builder<GetMessagesByUserResponseBody, Builder> {
        public List<ConversationInfoV2> conversations = Internal.newMutableList();
        public List<MessageBody> messages = Internal.newMutableList();
        public Long next_cursor;
        public Boolean has_more;

        public Builder() {
        }

        /**
         * Keeps the caller's list object itself, so changes made to that list before build() show
         * up in the built message's input.
         */
        public Builder conversations(List<ConversationInfoV2> conversations) {
            Internal.checkElementsNotNull(conversations);
            this.conversations = conversations;
            return this;
        }

        public Builder messages(List<MessageBody> messages) {
            Internal.checkElementsNotNull(messages);
            this.messages = messages;
            return this;
        }

        public Builder next_cursor(Long next_cursor) {
            this.next_cursor = next_cursor;
            return this;
        }

        public Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        @Override
        public GetMessagesByUserResponseBody build() {
            return new GetMessagesByUserResponseBody(conversations, messages, next_cursor, has_more, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetMessagesByUserResponseBody extends ProtoAdapter<GetMessagesByUserResponseBody> {
        ProtoAdapter_GetMessagesByUserResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetMessagesByUserResponseBody.class);
        }

        @Override
        public int encodedSize(GetMessagesByUserResponseBody value) {
            // asRepeated sizes every element with its own tag and length prefix, and an empty list
            // adds 0.
            return ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversations)
                    + MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(2, value.messages)
                    + (value.next_cursor != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.next_cursor) : 0)
                    + (value.has_more != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.has_more) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetMessagesByUserResponseBody value) throws IOException {
            // Writes all conversations, then all messages, then the optional scalars and the
            // unknown bytes. The order only affects byte layout, because decode accepts tags in
            // any order.
            ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversations);
            MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.messages);
            if (value.next_cursor != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.next_cursor);
            }
            if (value.has_more != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.has_more);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetMessagesByUserResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 entry decodes one nested conversation and appends it. If tags
                        // 1 and 2 are interleaved on the wire, the order within each list is still
                        // kept.
                        builder.conversations.add(ConversationInfoV2.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.messages.add(MessageBody.ADAPTER.decode(reader));
                        break;
                    case 3:
                        // Scalars overwrite, so the last next_cursor or has_more on the wire wins.
                        builder.next_cursor(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.has_more(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are stored with their raw encoding, so re-encoding
                        // keeps them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetMessagesByUserResponseBody redact(GetMessagesByUserResponseBody value) {
            Builder builder = value.newBuilder();
            // Nested elements are redacted with their own adapters, then the unknown fields are
            // dropped. next_cursor and has_more are kept unchanged.
            Internal.redactElements(builder.conversations, ConversationInfoV2.ADAPTER);
            Internal.redactElements(builder.messages, MessageBody.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
