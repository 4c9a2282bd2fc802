/*
 * Defines an immutable Wire protobuf message that holds a conversation's identifiers (a string id,
 * a numeric short id and a type). It also holds an optional name, an optional notice and
 * string-to-string ext entries, each paired with a boolean flag field. Instances come from the
 * constructors or the nested Builder. The nested adapter turns them into bytes with encode, sized
 * beforehand by encodedSize. Its decode parses bytes back by filling a Builder tag by tag and
 * calling build. Null boxed fields mean absent and are neither written nor printed, while tags the
 * adapter does not know are kept as unknown fields and written back after the known ones.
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
import java.util.Map;

/**
 * Changes a group's name, notice or extension entries; only the parts whose is_*_set flag is true.
 */
public final class SetConversationCoreInfoRequestBody extends Message<SetConversationCoreInfoRequestBody, SetConversationCoreInfoRequestBody.Builder> {
    /**
     * Shared codec for this message; the constructor hands it to Message, so every instance
     * encodes, decodes and redacts through this one adapter.
     */
    public static final ProtoAdapter<SetConversationCoreInfoRequestBody> ADAPTER = new ProtoAdapter_SetConversationCoreInfoRequestBody();

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers in these annotations must match the numbers used in the adapter's
     * encodedSize, encode and decode; changing one place without the others breaks round trips.
     */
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
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_name_set;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String notice;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_notice_set;

    /**
     * A protobuf map field: every entry is written as its own tag-8 record holding a string key
     * and a string value.
     */
    @WireField(
            tag = 8,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> ext;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_ext_set;

    /**
     * Convenience constructor for a message with no unknown fields; it delegates to the main
     * constructor with ByteString.EMPTY.
     */
    public SetConversationCoreInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, String name, Boolean is_name_set, String notice, Boolean is_notice_set, Map<String, String> ext, Boolean is_ext_set) {
        this(conversation_id, conversation_short_id, conversation_type, name, is_name_set, notice, is_notice_set, ext, is_ext_set, ByteString.EMPTY);
    }

    /**
     * Main constructor, used by Builder.build; unknownFields carries the bytes of tags this class
     * does not know, so they survive a decode and re-encode.
     */
    public SetConversationCoreInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, String name, Boolean is_name_set, String notice, Boolean is_notice_set, Map<String, String> ext, Boolean is_ext_set, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_short_id = conversation_short_id;
        this.conversation_type = conversation_type;
        this.name = name;
        this.is_name_set = is_name_set;
        this.notice = notice;
        this.is_notice_set = is_notice_set;
        // ext goes through Internal.immutableCopyOf instead of being stored as given; equals,
        // hashCode, toString and encode all dereference it without a null check, so a non-null map
        // is expected here.
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.is_ext_set = is_ext_set;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conversation_short_id = this.conversation_short_id;
        builder.conversation_type = this.conversation_type;
        builder.name = this.name;
        builder.is_name_set = this.is_name_set;
        builder.notice = this.notice;
        builder.is_notice_set = this.is_notice_set;
        // Only ext goes through Internal.copyOf; the other fields are immutable boxed values,
        // strings or null and are assigned as they are.
        builder.ext = Internal.copyOf("ext", this.ext);
        builder.is_ext_set = this.is_ext_set;
        // Unknown fields are carried into the builder, so a message rebuilt from it still
        // re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SetConversationCoreInfoRequestBody)) {
            return false;
        }
        SetConversationCoreInfoRequestBody o = (SetConversationCoreInfoRequestBody) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different extra tags are unequal; ext is compared with Map.equals directly.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conversation_short_id, o.conversation_short_id) && Internal.equals(this.conversation_type, o.conversation_type) && Internal.equals(this.name, o.name) && Internal.equals(this.is_name_set, o.is_name_set) && Internal.equals(this.notice, o.notice) && Internal.equals(this.is_notice_set, o.is_notice_set) && this.ext.equals(o.ext) && Internal.equals(this.is_ext_set, o.is_ext_set);
    }

    @Override
    public int hashCode() {
        // super.hashCode caches the result, with 0 meaning not yet computed; a message whose hash
        // really is 0 just recomputes it on each call. Each field folds in as result*37 plus its
        // hash, a null field adds 0, and ext always adds its map hash.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.conversation_short_id != null ? this.conversation_short_id.hashCode() : 0);
            result = result * 37 + (this.conversation_type != null ? this.conversation_type.hashCode() : 0);
            result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
            result = result * 37 + (this.is_name_set != null ? this.is_name_set.hashCode() : 0);
            result = result * 37 + (this.notice != null ? this.notice.hashCode() : 0);
            result = result * 37 + (this.is_notice_set != null ? this.is_notice_set.hashCode() : 0);
            result = result * 37 + this.ext.hashCode();
            result = result * 37 + (this.is_ext_set != null ? this.is_ext_set.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field appends a part that begins with ", "; the final replace turns the
        // first part's leading comma and space into the class name and an opening brace.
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
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }
        if (this.is_name_set != null) {
            builder.append(", is_name_set=").append(this.is_name_set);
        }
        if (this.notice != null) {
            builder.append(", notice=").append(this.notice);
        }
        if (this.is_notice_set != null) {
            builder.append(", is_notice_set=").append(this.is_notice_set);
        }
        // ext is skipped when it is empty rather than when it is null, which fits its non-null
        // invariant.
        if (!this.ext.isEmpty()) {
            builder.append(", ext=").append(this.ext);
        }
        if (this.is_ext_set != null) {
            builder.append(", is_ext_set=").append(this.is_ext_set);
        }
        // With only name set to "a", the buffer is ", name=a" and the result is
        // SetConversationCoreInfoRequestBody{name=a}. With nothing set, the buffer is empty,
        // replace clamps its end to length 0, and the result is
        // SetConversationCoreInfoRequestBody{}.
        return builder.replace(0, 2, "SetConversationCoreInfoRequestBody{").append('}').toString();
    }

    /**
     * Mutable, unsynchronized builder whose public fields can be set directly or through the
     * chained setters; build does not check the is_*_set flags against the values they pair with.
     */
    public static final class Builder extends Message.Builder<SetConversationCoreInfoRequestBody, Builder> {
        public String conversation_id;
        public Long conversation_short_id;
        public Integer conversation_type;
        public String name;
        public Boolean is_name_set;
        public String notice;
        public Boolean is_notice_set;
        /**
         * Starts as an empty mutable map, so decode can putAll into it and build never passes null
         * for ext.
         */
        public Map<String, String> ext = Internal.newMutableMap();
        public Boolean is_ext_set;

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

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder is_name_set(Boolean is_name_set) {
            this.is_name_set = is_name_set;
            return this;
        }

        public Builder notice(String notice) {
            this.notice = notice;
            return this;
        }

        public Builder is_notice_set(Boolean is_notice_set) {
            this.is_notice_set = is_notice_set;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            // Rejects a map that holds null keys or values before storing it; the given map itself
            // is stored, so changes made to it before build are seen by build.
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder is_ext_set(Boolean is_ext_set) {
            this.is_ext_set = is_ext_set;
            return this;
        }

        @Override
        public SetConversationCoreInfoRequestBody build() {
            // super.buildUnknownFields() gathers the fields added with addUnknownField, which
            // decode does for unrecognized tags.
            return new SetConversationCoreInfoRequestBody(conversation_id, conversation_short_id, conversation_type, name, is_name_set, notice, is_notice_set, ext, is_ext_set, super.buildUnknownFields());
        }
    }

    /**
     * Adapter that turns the message into protobuf bytes and back; LENGTH_DELIMITED is the wire
     * type used when this message is nested in another.
     */
    private static final class ProtoAdapter_SetConversationCoreInfoRequestBody extends ProtoAdapter<SetConversationCoreInfoRequestBody> {
        /**
         * Map codec reused for every encodedSize, encode and decode of ext; each entry travels as
         * a separate tag-8 record.
         */
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_SetConversationCoreInfoRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, SetConversationCoreInfoRequestBody.class);
        }

        @Override
        public int encodedSize(SetConversationCoreInfoRequestBody value) {
            // Must equal the byte count that encode writes: a skipped null costs 0, a present
            // field costs its tag plus its value, and the unknown bytes add their length. For
            // example, conversation_type 1 costs 2 bytes (one tag byte and one varint byte), and
            // name "abc" costs 5 (tag, length and three bytes).
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) : 0)
                    + (value.is_name_set != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_name_set) : 0)
                    + (value.notice != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.notice) : 0)
                    + (value.is_notice_set != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_notice_set) : 0)
                    + ext.encodedSizeWithTag(8, value.ext)
                    + (value.is_ext_set != null ? ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_ext_set) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SetConversationCoreInfoRequestBody value) throws IOException {
            // Known fields are written in tag order and null ones are skipped; the ext adapter is
            // called even when the map is empty.
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conversation_short_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
            }
            if (value.is_name_set != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_name_set);
            }
            if (value.notice != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.notice);
            }
            if (value.is_notice_set != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_notice_set);
            }
            ext.encodeWithTag(writer, 8, value.ext);
            if (value.is_ext_set != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_ext_set);
            }
            // Unknown fields are appended raw after all the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SetConversationCoreInfoRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage needs in order to close this message's
            // bounds; nextTag returns -1 once those bounds are reached.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated scalar tag overwrites the earlier value through its setter,
                        // so the last occurrence wins.
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.conversation_short_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.is_name_set(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 6:
                        builder.notice(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.is_notice_set(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 8:
                        // Each tag-8 record decodes to its own small map, which putAll merges in;
                        // entries therefore accumulate across records, and a repeated key keeps
                        // the later value.
                        builder.ext.putAll(ext.decode(reader));
                        break;
                    case 9:
                        builder.is_ext_set(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // stored on the builder, so it is kept rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public SetConversationCoreInfoRequestBody redact(SetConversationCoreInfoRequestBody value) {
            // No field here is marked for redaction, so redact only drops unknown fields and keeps
            // every known value.
            Builder builder = value.newBuilder();

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
