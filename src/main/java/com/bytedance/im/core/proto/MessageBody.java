/*
 * Holds one immutable message record and converts it to and from the protobuf wire format with
 * Wire. It has eleven optional scalar fields, a string-to-string ext map and a repeated list of
 * AttachmentBody entries. Builder collects values, build() freezes them into an instance, and
 * newBuilder() hands them back as mutable copies for editing. ADAPTER encodes the non-null scalars
 * by tag, then the map one entry per record, then each attachment through AttachmentBody.ADAPTER,
 * then the kept unknown bytes. Decode reverses this, adding map entries and list items up across
 * repeated tags. A null scalar means absent, while an empty ext or attachments means absent for
 * the collections.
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
import java.util.Map;

/**
 * One message of a conversation, with its extension entries (such as the users it mentions) and the
 * files it carries.
 */
public final class MessageBody extends Message<MessageBody, MessageBody.Builder> {
    /**
     * Every constructor hands this codec to the superclass, so the ADAPTER field is shared by all
     * instances and is set when the class loads.
     */
    public static final ProtoAdapter<MessageBody> ADAPTER = new ProtoAdapter_MessageBody();

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers here must match the literals in encodedSize, encode and decode. Note that
     * conversation_type is tag 2 and conversation_short_id is tag 3 here, so they cannot be
     * assumed to share numbering with MarkConversationReadRequestBody.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long conversation_short_id;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long server_message_id;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long index_in_conversation;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer message_type;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sender;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sec_sender;

    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long create_time;

    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String client_message_id;

    /**
     * A map field with string keys and string values. On the wire, each entry is a separate tag-12
     * record that holds one key and one value.
     */
    @WireField(
            tag = 12,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> ext;

    /**
     * REPEATED means each attachment is written as its own tag-13 record, and the order of the
     * list is kept both ways.
     */
    @WireField(
            tag = 13,
            adapter = "com.bytedance.im.core.proto.AttachmentBody#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AttachmentBody> attachments;

    public MessageBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long server_message_id, Long index_in_conversation, Integer message_type, String content, Long sender, String sec_sender, Long create_time, String client_message_id, Map<String, String> ext, List<AttachmentBody> attachments) {
        // Convenience constructor with no unknown fields, so only the declared fields are encoded.
        this(conversation_id, conversation_type, conversation_short_id, server_message_id, index_in_conversation, message_type, content, sender, sec_sender, create_time, client_message_id, ext, attachments, ByteString.EMPTY);
    }

    public MessageBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long server_message_id, Long index_in_conversation, Integer message_type, String content, Long sender, String sec_sender, Long create_time, String client_message_id, Map<String, String> ext, List<AttachmentBody> attachments, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.conversation_short_id = conversation_short_id;
        this.server_message_id = server_message_id;
        this.index_in_conversation = index_in_conversation;
        this.message_type = message_type;
        this.content = content;
        this.sender = sender;
        this.sec_sender = sec_sender;
        this.create_time = create_time;
        this.client_message_id = client_message_id;
        // The two collections go through Internal.immutableCopyOf, the Wire helper that makes an
        // unmodifiable copy, while the scalars are stored as given. So later changes to a
        // builder's map or list do not reach the built message. equals, hashCode and toString call
        // methods on these collections without null checks.
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.attachments = Internal.immutableCopyOf("attachments", attachments);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conversation_type = this.conversation_type;
        builder.conversation_short_id = this.conversation_short_id;
        builder.server_message_id = this.server_message_id;
        builder.index_in_conversation = this.index_in_conversation;
        builder.message_type = this.message_type;
        builder.content = this.content;
        builder.sender = this.sender;
        builder.sec_sender = this.sec_sender;
        builder.create_time = this.create_time;
        builder.client_message_id = this.client_message_id;
        // The builder gets mutable copies via Internal.copyOf. Edits such as put or add on the
        // builder then change only the builder and not this message.
        builder.ext = Internal.copyOf("ext", this.ext);
        builder.attachments = Internal.copyOf("attachments", this.attachments);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MessageBody)) {
            return false;
        }
        MessageBody o = (MessageBody) other;
        // The collections are compared with plain equals. Map equality ignores entry order, but
        // list equality depends on order, so the same attachments in a different order make two
        // messages unequal. Unknown bytes also count, as they do for the scalars.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conversation_type, o.conversation_type) && Internal.equals(this.conversation_short_id, o.conversation_short_id) && Internal.equals(this.server_message_id, o.server_message_id) && Internal.equals(this.index_in_conversation, o.index_in_conversation) && Internal.equals(this.message_type, o.message_type) && Internal.equals(this.content, o.content) && Internal.equals(this.sender, o.sender) && Internal.equals(this.sec_sender, o.sec_sender) && Internal.equals(this.create_time, o.create_time) && Internal.equals(this.client_message_id, o.client_message_id) && this.ext.equals(o.ext) && this.attachments.equals(o.attachments);
    }

    @Override
    public int hashCode() {
        // The cached hash uses 0 as "not computed yet". A message whose hash is truly 0 is
        // recomputed on every call, with the same result.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.conversation_type != null ? this.conversation_type.hashCode() : 0);
            result = result * 37 + (this.conversation_short_id != null ? this.conversation_short_id.hashCode() : 0);
            result = result * 37 + (this.server_message_id != null ? this.server_message_id.hashCode() : 0);
            result = result * 37 + (this.index_in_conversation != null ? this.index_in_conversation.hashCode() : 0);
            result = result * 37 + (this.message_type != null ? this.message_type.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            result = result * 37 + (this.sender != null ? this.sender.hashCode() : 0);
            result = result * 37 + (this.sec_sender != null ? this.sec_sender.hashCode() : 0);
            result = result * 37 + (this.create_time != null ? this.create_time.hashCode() : 0);
            result = result * 37 + (this.client_message_id != null ? this.client_message_id.hashCode() : 0);
            // The collections are hashed directly, so an empty one still contributes a value. An
            // empty map hashes to 0 and an empty list to 1, so an unset attachments list adds 1 at
            // this step.
            result = result * 37 + this.ext.hashCode();
            result = result * 37 + this.attachments.hashCode();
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
        if (this.conversation_type != null) {
            builder.append(", conversation_type=").append(this.conversation_type);
        }
        if (this.conversation_short_id != null) {
            builder.append(", conversation_short_id=").append(this.conversation_short_id);
        }
        if (this.server_message_id != null) {
            builder.append(", server_message_id=").append(this.server_message_id);
        }
        if (this.index_in_conversation != null) {
            builder.append(", index_in_conversation=").append(this.index_in_conversation);
        }
        if (this.message_type != null) {
            builder.append(", message_type=").append(this.message_type);
        }
        if (this.content != null) {
            builder.append(", content=").append(this.content);
        }
        if (this.sender != null) {
            builder.append(", sender=").append(this.sender);
        }
        if (this.sec_sender != null) {
            builder.append(", sec_sender=").append(this.sec_sender);
        }
        if (this.create_time != null) {
            builder.append(", create_time=").append(this.create_time);
        }
        if (this.client_message_id != null) {
            builder.append(", client_message_id=").append(this.client_message_id);
        }
        // Empty collections are left out of the text, the same way null scalars are.
        if (!this.ext.isEmpty()) {
            builder.append(", ext=").append(this.ext);
        }
        if (!this.attachments.isEmpty()) {
            builder.append(", attachments=").append(this.attachments);
        }
        // Each part begins with ", ", and replace(0, 2, ...) turns the first separator into the
        // prefix. With only content "hi" set the result is "MessageBody{content=hi}", and with
        // nothing set it is "MessageBody{}".
        return builder.replace(0, 2, "MessageBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<MessageBody, Builder> {
        public String conversation_id;
        public Integer conversation_type;
        public Long conversation_short_id;
        public Long server_message_id;
        public Long index_in_conversation;
        public Integer message_type;
        public String content;
        public Long sender;
        public String sec_sender;
        public Long create_time;
        public String client_message_id;
        /**
         * The builder starts with empty mutable collections. This lets decode call putAll and add
         * straight away, and gives build() non-null collections when no setter was used.
         */
        public Map<String, String> ext = Internal.newMutableMap();
        public List<AttachmentBody> attachments = Internal.newMutableList();

        public Builder() {
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }

        public Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        public Builder server_message_id(Long server_message_id) {
            this.server_message_id = server_message_id;
            return this;
        }

        public Builder index_in_conversation(Long index_in_conversation) {
            this.index_in_conversation = index_in_conversation;
            return this;
        }

        public Builder message_type(Integer message_type) {
            this.message_type = message_type;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder sender(Long sender) {
            this.sender = sender;
            return this;
        }

        public Builder sec_sender(String sec_sender) {
            this.sec_sender = sec_sender;
            return this;
        }

        public Builder create_time(Long create_time) {
            this.create_time = create_time;
            return this;
        }

        public Builder client_message_id(String client_message_id) {
            this.client_message_id = client_message_id;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            // This checks the entries for null and then stores the caller's map itself, not a
            // copy. Later puts on builder.ext therefore also change that map, although the message
            // made by build() does not share it.
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder attachments(List<AttachmentBody> attachments) {
            // Like ext, this keeps a reference to the caller's list after the null check. build()
            // is what detaches the message's list from it.
            Internal.checkElementsNotNull(attachments);
            this.attachments = attachments;
            return this;
        }

        @Override
        public MessageBody build() {
            // Each build() makes a fresh message from the builder's current state, so the same
            // builder can build several times, and later edits only affect later builds.
            return new MessageBody(conversation_id, conversation_type, conversation_short_id, server_message_id, index_in_conversation, message_type, content, sender, sec_sender, create_time, client_message_id, ext, attachments, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MessageBody extends ProtoAdapter<MessageBody> {
        /**
         * The map adapter is made once per codec instance. It writes each entry as a small nested
         * record under the tag it is given, with the key as field 1 and the value as field 2.
         */
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_MessageBody() {
            super(FieldEncoding.LENGTH_DELIMITED, MessageBody.class);
        }

        @Override
        public int encodedSize(MessageBody value) {
            // This must equal exactly what encode writes. Null scalars add 0. The map and repeated
            // adapters add one sized record per entry and nothing for an empty collection,
            // followed by the raw unknown bytes.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) : 0)
                    + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.conversation_short_id) : 0)
                    + (value.server_message_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.server_message_id) : 0)
                    + (value.index_in_conversation != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.index_in_conversation) : 0)
                    + (value.message_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.message_type) : 0)
                    + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.content) : 0)
                    + (value.sender != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.sender) : 0)
                    + (value.sec_sender != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.sec_sender) : 0)
                    + (value.create_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.create_time) : 0)
                    + (value.client_message_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.client_message_id) : 0)
                    + ext.encodedSizeWithTag(12, value.ext)
                    + AttachmentBody.ADAPTER.asRepeated().encodedSizeWithTag(13, value.attachments) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, MessageBody value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
            }
            if (value.conversation_short_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 3, value.conversation_short_id);
            }
            if (value.server_message_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 4, value.server_message_id);
            }
            if (value.index_in_conversation != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.index_in_conversation);
            }
            if (value.message_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.message_type);
            }
            if (value.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.content);
            }
            if (value.sender != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 8, value.sender);
            }
            if (value.sec_sender != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.sec_sender);
            }
            if (value.create_time != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 10, value.create_time);
            }
            if (value.client_message_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.client_message_id);
            }
            // There is no null check here because the collections are always present. An empty map
            // or list writes nothing, which matches the 0 counted in encodedSize.
            ext.encodeWithTag(writer, 12, value.ext);
            // Each attachment is written as its own length-delimited tag-13 record, in list order,
            // by AttachmentBody's codec.
            AttachmentBody.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.attachments);
            // Unknown fields are written last, as raw bytes that already carry their own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public MessageBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage limit nextTag to this message's bytes. Without them the
            // loop would run on into the enclosing data.
            long token = reader.beginMessage();
            // Fields may arrive in any order. For a scalar tag that appears twice, the later value
            // wins, because the setters simply assign.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.conversation_short_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.server_message_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.index_in_conversation(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.message_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.sender(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 9:
                        builder.sec_sender(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.create_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 11:
                        builder.client_message_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        // Each tag-12 record decodes to a one-entry map, and putAll merges it into
                        // the builder's map. With records ("a","1") and then ("a","2"), the
                        // builder ends with a mapped to "2".
                        builder.ext.putAll(ext.decode(reader));
                        break;
                    case 13:
                        // Each tag-13 record adds one attachment to the end of the list, so the
                        // list order follows the order on the wire.
                        builder.attachments.add(AttachmentBody.ADAPTER.decode(reader));
                        break;
                    default:
                        // For an unknown tag, the wire type picks a raw adapter to read the value.
                        // The value is kept on the builder so that encode writes it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public MessageBody redact(MessageBody value) {
            Builder builder = value.newBuilder();
            // Each attachment in the builder's list is replaced by its redacted form from
            // AttachmentBody.ADAPTER. The scalar fields and ext are kept unchanged, and only this
            // message's unknown fields are dropped on the next line.
            Internal.redactElements(builder.attachments, AttachmentBody.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
