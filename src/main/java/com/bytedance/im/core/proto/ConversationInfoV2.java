/*
 * Describes one conversation as seen by a user, as an immutable Wire protobuf message that nests
 * other messages: core attributes at tag 5, settings at tag 6 and a repeated list of participants
 * at tag 10. Sizing, encoding, decoding and redaction all hand the nested parts to those types'
 * own ADAPTER constants, so the byte layout of a conversation combines this adapter with theirs.
 * Null scalars mean absent and are not written. Unknown tags are kept and written back out. The
 * participants list is copied when moving between builder and message. Redaction recurses into
 * each nested message before dropping this level's unknown fields.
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
 * A conversation of the user: ids, kind, its core info and settings, how far the user has read, and its members.
 */
public final class ConversationInfoV2 extends Message<ConversationInfoV2, ConversationInfoV2.Builder> {
    /**
     * One shared adapter instance, passed to Message by the constructor and used by every encode,
     * decode and redact path below.
     */
    public static final ProtoAdapter<ConversationInfoV2> ADAPTER = new ProtoAdapter_ConversationInfoV2();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    /**
     * Plain INT64 varint, so a negative id costs ten bytes on the wire.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long conversation_short_id;

    /**
     * INT32 varint, so a negative value is sign-extended to ten bytes.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ticket;

    /**
     * A nested message written as a length-prefixed tag-5 record. The adapter is named by a
     * string, so it must match ConversationCoreInfo's constant name and package exactly.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER"
    )
    public final ConversationCoreInfo conversation_core_info;

    /**
     * Encoded, decoded and redacted through ConversationSettingInfo.ADAPTER, named here by string
     * in the same way as tag 5.
     */
    @WireField(
            tag = 6,
            adapter = "com.bytedance.im.core.proto.ConversationSettingInfo#ADAPTER"
    )
    public final ConversationSettingInfo settings_info;

    /**
     * INT64 varint, written only when set, so 0 and null are distinct on the wire.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long read_index;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_participant;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer member_count;

    /**
     * Repeated and unpacked, so every participant is its own tag-10 record. In a decoded message,
     * or one from a fresh builder, the list starts empty rather than null, which lets equals,
     * hashCode and toString use it without null checks.
     */
    @WireField(
            tag = 10,
            adapter = "com.bytedance.im.core.proto.ConversationParticipant#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ConversationParticipant> participants;

    public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, ConversationCoreInfo conversation_core_info, ConversationSettingInfo settings_info, Long read_index, Boolean is_participant, Integer member_count, List<ConversationParticipant> participants) {
        // Form for messages without unknown fields. ByteString.EMPTY makes equals treat the result
        // like a freshly built message with nothing extra.
        this(conversation_id, conversation_short_id, conversation_type, ticket, conversation_core_info, settings_info, read_index, is_participant, member_count, participants, ByteString.EMPTY);
    }

    /**
     * Nested messages are stored by reference. Only the participants list goes through
     * Internal.immutableCopyOf, so later changes to the caller's list do not reach this instance.
     */
    public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, ConversationCoreInfo conversation_core_info, ConversationSettingInfo settings_info, Long read_index, Boolean is_participant, Integer member_count, List<ConversationParticipant> participants, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_short_id = conversation_short_id;
        this.conversation_type = conversation_type;
        this.ticket = ticket;
        this.conversation_core_info = conversation_core_info;
        this.settings_info = settings_info;
        this.read_index = read_index;
        this.is_participant = is_participant;
        this.member_count = member_count;
        this.participants = Internal.immutableCopyOf("participants", participants);
    }

    @Override
    public Builder newBuilder() {
        // Nested messages are passed to the builder by reference rather than copied. The
        // participants list is copied into a mutable list the builder can grow, and unknown fields
        // are re-added so a rebuild keeps them.
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conversation_short_id = this.conversation_short_id;
        builder.conversation_type = this.conversation_type;
        builder.ticket = this.ticket;
        builder.conversation_core_info = this.conversation_core_info;
        builder.settings_info = this.settings_info;
        builder.read_index = this.read_index;
        builder.is_participant = this.is_participant;
        builder.member_count = this.member_count;
        builder.participants = Internal.copyOf("participants", this.participants);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Nested messages compare through their own equals, and participants compare element by
        // element in list order. Unknown fields at this level are checked first, so extra bytes
        // alone make two conversations unequal.
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConversationInfoV2)) {
            return false;
        }
        ConversationInfoV2 o = (ConversationInfoV2) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conversation_short_id, o.conversation_short_id) && Internal.equals(this.conversation_type, o.conversation_type) && Internal.equals(this.ticket, o.ticket) && Internal.equals(this.conversation_core_info, o.conversation_core_info) && Internal.equals(this.settings_info, o.settings_info) && Internal.equals(this.read_index, o.read_index) && Internal.equals(this.is_participant, o.is_participant) && Internal.equals(this.member_count, o.member_count) && this.participants.equals(o.participants);
    }

    @Override
    public int hashCode() {
        // The result is cached in Message's hashCode field, with 0 meaning "not computed yet".
        // Nested messages contribute their own hashCode, which for ConversationCoreInfo is cached
        // in that object too.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.conversation_short_id != null ? this.conversation_short_id.hashCode() : 0);
            result = result * 37 + (this.conversation_type != null ? this.conversation_type.hashCode() : 0);
            result = result * 37 + (this.ticket != null ? this.ticket.hashCode() : 0);
            result = result * 37 + (this.conversation_core_info != null ? this.conversation_core_info.hashCode() : 0);
            result = result * 37 + (this.settings_info != null ? this.settings_info.hashCode() : 0);
            result = result * 37 + (this.read_index != null ? this.read_index.hashCode() : 0);
            result = result * 37 + (this.is_participant != null ? this.is_participant.hashCode() : 0);
            result = result * 37 + (this.member_count != null ? this.member_count.hashCode() : 0);
            // List.hashCode depends on element order, so the same participants in a different
            // order usually hash differently, matching the order-sensitive equals.
            result = result * 37 + this.participants.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Nested messages are appended through their own toString, so the output contains their
        // full "Name{...}" text inline.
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
        if (this.ticket != null) {
            builder.append(", ticket=").append(this.ticket);
        }
        if (this.conversation_core_info != null) {
            builder.append(", conversation_core_info=").append(this.conversation_core_info);
        }
        if (this.settings_info != null) {
            builder.append(", settings_info=").append(this.settings_info);
        }
        if (this.read_index != null) {
            builder.append(", read_index=").append(this.read_index);
        }
        if (this.is_participant != null) {
            builder.append(", is_participant=").append(this.is_participant);
        }
        if (this.member_count != null) {
            builder.append(", member_count=").append(this.member_count);
        }
        // The list is left out when it is empty, since it is never null here.
        if (!this.participants.isEmpty()) {
            builder.append(", participants=").append(this.participants);
        }
        // The leading ", " is replaced with the class name. For example, with only
        // conversation_type 1 set, the result is "ConversationInfoV2{conversation_type=1}". With
        // nothing set, the empty buffer still becomes "ConversationInfoV2{}".
        return builder.replace(0, 2, "ConversationInfoV2{").append('}').toString();
    }

    /**
     * A mutable, unsynchronized staging area. Its public fields can be set directly or through the
     * chaining setters, and each build call makes a new message from the current values.
     */
    public static final class Builder extends Message.Builder<ConversationInfoV2, Builder> {
        public String conversation_id;
        public Long conversation_short_id;
        public Integer conversation_type;
        public String ticket;
        public ConversationCoreInfo conversation_core_info;
        public ConversationSettingInfo settings_info;
        public Long read_index;
        public Boolean is_participant;
        public Integer member_count;
        /**
         * Starts empty so that decode can add each tag-10 record straight to it.
         */
        public List<ConversationParticipant> participants = Internal.newMutableList();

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

        public Builder ticket(String ticket) {
            this.ticket = ticket;
            return this;
        }

        public Builder conversation_core_info(ConversationCoreInfo conversation_core_info) {
            this.conversation_core_info = conversation_core_info;
            return this;
        }

        public Builder settings_info(ConversationSettingInfo settings_info) {
            this.settings_info = settings_info;
            return this;
        }

        public Builder read_index(Long read_index) {
            this.read_index = read_index;
            return this;
        }

        public Builder is_participant(Boolean is_participant) {
            this.is_participant = is_participant;
            return this;
        }

        public Builder member_count(Integer member_count) {
            this.member_count = member_count;
            return this;
        }

        public Builder participants(List<ConversationParticipant> participants) {
            // Rejects a list holding null elements. The caller's list is then kept as it is and
            // only copied by build, so additions made to it before build are included.
            Internal.checkElementsNotNull(participants);
            this.participants = participants;
            return this;
        }

        @Override
        public ConversationInfoV2 build() {
            // buildUnknownFields turns the bytes collected during decode or addUnknownFields into
            // the ByteString that the new message keeps.
            return new ConversationInfoV2(conversation_id, conversation_short_id, conversation_type, ticket, conversation_core_info, settings_info, read_index, is_participant, member_count, participants, super.buildUnknownFields());
        }
    }

    /**
     * Needs no map adapter. Repeated participants go through
     * ConversationParticipant.ADAPTER.asRepeated, which handles a whole list at once.
     */
    private static final class ProtoAdapter_ConversationInfoV2 extends ProtoAdapter<ConversationInfoV2> {
        ProtoAdapter_ConversationInfoV2() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationInfoV2.class);
        }

        @Override
        public int encodedSize(ConversationInfoV2 value) {
            // Each nested message adds its tag, a length varint and its own encodedSize. For
            // example, a core info whose content is 4 bytes costs 1+1+4 = 6 bytes here. The
            // repeated adapter sums one such record per participant, and unknown bytes are added
            // as they are.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
                    + (value.ticket != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.ticket) : 0)
                    + (value.conversation_core_info != null ? ConversationCoreInfo.ADAPTER.encodedSizeWithTag(5, value.conversation_core_info) : 0)
                    + (value.settings_info != null ? ConversationSettingInfo.ADAPTER.encodedSizeWithTag(6, value.settings_info) : 0)
                    + (value.read_index != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.read_index) : 0)
                    + (value.is_participant != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_participant) : 0)
                    + (value.member_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.member_count) : 0)
                    + ConversationParticipant.ADAPTER.asRepeated().encodedSizeWithTag(10, value.participants) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationInfoV2 value) throws IOException {
            // Known fields go out in ascending tag order, with nulls skipped, followed by the raw
            // unknown bytes. The order and the null checks must stay in step with encodedSize.
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conversation_short_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            }
            if (value.ticket != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ticket);
            }
            if (value.conversation_core_info != null) {
                // The nested adapter writes the tag, then the nested message's size, then its
                // fields, so its encodedSize must match its own encode.
                ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 5, value.conversation_core_info);
            }
            if (value.settings_info != null) {
                ConversationSettingInfo.ADAPTER.encodeWithTag(writer, 6, value.settings_info);
            }
            if (value.read_index != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 7, value.read_index);
            }
            if (value.is_participant != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_participant);
            }
            if (value.member_count != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 9, value.member_count);
            }
            // Writes one tag-10 record per element, in list order. An empty list writes nothing,
            // so no null guard is needed.
            ConversationParticipant.ADAPTER.asRepeated().encodeWithTag(writer, 10, value.participants);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationInfoV2 decode(ProtoReader reader) throws IOException {
            // The token from beginMessage bounds this message within the stream, and nextTag
            // returns -1 at that bound. A repeated scalar tag overwrites the earlier value, so the
            // last one wins.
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
                        builder.ticket(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // A second tag-5 record replaces the first instead of merging with it,
                        // because the setter assigns the newly decoded message.
                        builder.conversation_core_info(ConversationCoreInfo.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.settings_info(ConversationSettingInfo.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.read_index(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 8:
                        builder.is_participant(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 9:
                        builder.member_count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 10:
                        // Each tag-10 record decodes one participant and appends it, so the list
                        // order follows the wire order.
                        builder.participants.add(ConversationParticipant.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 10 are read with the raw adapter for their wire type
                        // and kept as unknown fields, so encode writes them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ConversationInfoV2 redact(ConversationInfoV2 value) {
            // Starts from a builder copy so the original message is never altered. Nested messages
            // are replaced by their redacted forms, and for core info that means only its unknown
            // fields are dropped.
            Builder builder = value.newBuilder();
            if (builder.conversation_core_info != null) {
                builder.conversation_core_info = ConversationCoreInfo.ADAPTER.redact(builder.conversation_core_info);
            }
            if (builder.settings_info != null) {
                builder.settings_info = ConversationSettingInfo.ADAPTER.redact(builder.settings_info);
            }
            // Replaces each element of the builder's own copy of the list with its redacted form,
            // leaving the original message's list as it was.
            Internal.redactElements(builder.participants, ConversationParticipant.ADAPTER);
            // Unknown fields at this level are removed last, after all nested redaction is done.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
