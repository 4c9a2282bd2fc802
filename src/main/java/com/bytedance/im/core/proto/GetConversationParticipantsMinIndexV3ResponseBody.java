/*
 * Wraps a repeated list of ParticipantMinIndex entries as an immutable Wire message. The builder
 * starts with an empty mutable list, and the constructor stores the value returned by
 * Internal.immutableCopyOf. equals, hashCode and toString dereference that list without null
 * checks. Decoding appends one entry per tag-1 field in wire order, and encoding writes the
 * entries back in list order, each under tag 1 with its own length prefix. Unknown tags are kept
 * as raw bytes and written back after the list.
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
 * The lowest message index of each member of the conversation asked about.
 */
public final class GetConversationParticipantsMinIndexV3ResponseBody extends Message<GetConversationParticipantsMinIndexV3ResponseBody, GetConversationParticipantsMinIndexV3ResponseBody.Builder> {
    /**
     * Shared adapter passed to super by each constructor; ParticipantMinIndex.ADAPTER handles each
     * element.
     */
    public static final ProtoAdapter<GetConversationParticipantsMinIndexV3ResponseBody> ADAPTER = new ProtoAdapter_GetConversationParticipantsMinIndexV3ResponseBody();

    private static final long serialVersionUID = 0L;

    /**
     * REPEATED means tag 1 may occur any number of times, and each occurrence is one list element;
     * an empty list writes nothing.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.ParticipantMinIndex#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ParticipantMinIndex> indexes;

    public GetConversationParticipantsMinIndexV3ResponseBody(List<ParticipantMinIndex> indexes) {
        this(indexes, ByteString.EMPTY);
    }

    public GetConversationParticipantsMinIndexV3ResponseBody(List<ParticipantMinIndex> indexes, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.indexes = Internal.immutableCopyOf("indexes", indexes);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets its own mutable list from Internal.copyOf, so adding to it does not
        // touch this message's list.
        builder.indexes = Internal.copyOf("indexes", this.indexes);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetConversationParticipantsMinIndexV3ResponseBody)) {
            return false;
        }
        GetConversationParticipantsMinIndexV3ResponseBody o = (GetConversationParticipantsMinIndexV3ResponseBody) other;
        // List equality is ordered, so the same entries in a different order make the bodies
        // unequal.
        return unknownFields().equals(o.unknownFields()) && this.indexes.equals(o.indexes);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list's hash depends on element order and on each element's hash, and it is
            // folded in with the usual *37 step.
            result = result * 37 + this.indexes.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list prints nothing, giving
        // GetConversationParticipantsMinIndexV3ResponseBody{}.
        if (!this.indexes.isEmpty()) {
            builder.append(", indexes=").append(this.indexes);
        }
        return builder.replace(0, 2, "GetConversationParticipantsMinIndexV3ResponseBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetConversationParticipantsMinIndexV3ResponseBody, Builder> {
        /**
         * Starts as an empty mutable list so decode can add() entries to it without a setter call.
         */
        public List<ParticipantMinIndex> indexes = Internal.newMutableList();

        public Builder() {
        }

        public Builder indexes(List<ParticipantMinIndex> indexes) {
            // Elements are checked for null before the list is stored. The caller's list is then
            // kept by reference, so later edits to it are seen by build().
            Internal.checkElementsNotNull(indexes);
            this.indexes = indexes;
            return this;
        }

        @Override
        public GetConversationParticipantsMinIndexV3ResponseBody build() {
            return new GetConversationParticipantsMinIndexV3ResponseBody(indexes, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetConversationParticipantsMinIndexV3ResponseBody extends ProtoAdapter<GetConversationParticipantsMinIndexV3ResponseBody> {
        ProtoAdapter_GetConversationParticipantsMinIndexV3ResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetConversationParticipantsMinIndexV3ResponseBody.class);
        }

        @Override
        public int encodedSize(GetConversationParticipantsMinIndexV3ResponseBody value) {
            // The repeated adapter sums tag, length prefix and body for every entry, then adds the
            // unknown bytes. This must match what encode writes.
            return ParticipantMinIndex.ADAPTER.asRepeated().encodedSizeWithTag(1, value.indexes) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetConversationParticipantsMinIndexV3ResponseBody value) throws IOException {
            ParticipantMinIndex.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.indexes);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetConversationParticipantsMinIndexV3ResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 field is one nested message, decoded and appended, so entries
                        // keep their wire order.
                        builder.indexes.add(ParticipantMinIndex.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Unknown tags are preserved by wire type instead of being skipped.
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetConversationParticipantsMinIndexV3ResponseBody redact(GetConversationParticipantsMinIndexV3ResponseBody value) {
            Builder builder = value.newBuilder();
            // Each entry is replaced by its own adapter's redacted form, then unknown fields are
            // dropped.
            Internal.redactElements(builder.indexes, ParticipantMinIndex.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
