/*
 * Holds one conversation's core attributes as an immutable Wire protobuf message, with a mutable
 * Builder for assembling it and a private ProtoAdapter for the binary form. Decoding reads
 * tag-keyed fields from a ProtoReader into a Builder and ends with build(). Encoding walks the
 * fields in tag order, skips nulls, and appends any unknown fields last, so bytes from a newer
 * schema survive a round trip. The adapter's encodedSize must agree field for field with encode,
 * because a parent writer sizes a nested message before writing it. The map is copied when moving
 * between builder and message in either direction.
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
 * Name, icon, description, notice, extension entries and all-member silence (1: on) of a conversation.
 */
public final class ConversationCoreInfo extends Message<ConversationCoreInfo, ConversationCoreInfo.Builder> {
    /**
     * One shared adapter instance, handed to Message in the constructor. ConversationInfoV2 names
     * it as a string in its tag-5 WireField, so renaming or moving this constant breaks that
     * reference.
     */
    public static final ProtoAdapter<ConversationCoreInfo> ADAPTER = new ProtoAdapter_ConversationCoreInfo();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String icon;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String desc;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String notice;

    /**
     * Written as a plain INT64 varint, so a negative owner takes ten bytes on the wire while a
     * small positive one takes one.
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long owner;

    /**
     * Each entry is written as its own tag-7 record. In a message that is decoded or built from a
     * fresh builder, this map starts out empty rather than null, which is why equals, hashCode and
     * toString use it without null checks.
     */
    @WireField(
            tag = 7,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> ext;

    /**
     * INT32 varint, so a negative value is sign-extended and costs ten bytes, just like owner.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer silent;

    /**
     * Form for messages without unknown fields. ByteString.EMPTY gives equals and hashCode the
     * same unknown-field part as a freshly built message with nothing extra.
     */
    public ConversationCoreInfo(String conversation_id, String name, String icon, String desc, String notice, Long owner, Map<String, String> ext, Integer silent) {
        this(conversation_id, name, icon, desc, notice, owner, ext, silent, ByteString.EMPTY);
    }

    /**
     * Scalars are stored as given, and null means the field is absent and will not be encoded.
     * Only the map goes through Internal.immutableCopyOf, so later changes to the caller's map do
     * not reach this instance.
     */
    public ConversationCoreInfo(String conversation_id, String name, String icon, String desc, String notice, Long owner, Map<String, String> ext, Integer silent, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.name = name;
        this.icon = icon;
        this.desc = desc;
        this.notice = notice;
        this.owner = owner;
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.silent = silent;
    }

    @Override
    public Builder newBuilder() {
        // Builds a fresh Builder from this message's state. The map is copied into a mutable one
        // and the unknown fields are re-added, so the builder can be edited and rebuilt while this
        // message stays unchanged.
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.name = this.name;
        builder.icon = this.icon;
        builder.desc = this.desc;
        builder.notice = this.notice;
        builder.owner = this.owner;
        builder.ext = Internal.copyOf("ext", this.ext);
        builder.silent = this.silent;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown fields are compared first, so two messages with identical known fields still
        // differ if one carries extra bytes. Strings and boxed numbers compare null-safely through
        // Internal.equals, and the map compares with Map.equals.
        if (other == this) {
            return true;
        }
        if (!(other instanceof ConversationCoreInfo)) {
            return false;
        }
        ConversationCoreInfo o = (ConversationCoreInfo) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.name, o.name) && Internal.equals(this.icon, o.icon) && Internal.equals(this.desc, o.desc) && Internal.equals(this.notice, o.notice) && Internal.equals(this.owner, o.owner) && this.ext.equals(o.ext) && Internal.equals(this.silent, o.silent);
    }

    @Override
    public int hashCode() {
        // The result is cached in Message's hashCode field, with 0 meaning "not computed yet". A
        // combined value that happens to be 0 is simply recomputed on each call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0,
            // so order matters. For example, from a start h, a null id followed by name "a" (hash
            // 97) gives (h*37+0)*37+97.
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
            result = result * 37 + (this.icon != null ? this.icon.hashCode() : 0);
            result = result * 37 + (this.desc != null ? this.desc.hashCode() : 0);
            result = result * 37 + (this.notice != null ? this.notice.hashCode() : 0);
            result = result * 37 + (this.owner != null ? this.owner.hashCode() : 0);
            result = result * 37 + this.ext.hashCode();
            result = result * 37 + (this.silent != null ? this.silent.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every present field is appended with a leading ", ", and the class name is attached at
        // the end.
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=").append(this.conversation_id);
        }
        if (this.name != null) {
            builder.append(", name=").append(this.name);
        }
        if (this.icon != null) {
            builder.append(", icon=").append(this.icon);
        }
        if (this.desc != null) {
            builder.append(", desc=").append(this.desc);
        }
        if (this.notice != null) {
            builder.append(", notice=").append(this.notice);
        }
        if (this.owner != null) {
            builder.append(", owner=").append(this.owner);
        }
        // The map is left out when it is empty, since it is never null here.
        if (!this.ext.isEmpty()) {
            builder.append(", ext=").append(this.ext);
        }
        if (this.silent != null) {
            builder.append(", silent=").append(this.silent);
        }
        // The replace swaps the first two characters for the class name and brace. With name "a"
        // and silent 1, ", name=a, silent=1" becomes "ConversationCoreInfo{name=a, silent=1}".
        // With nothing set, the empty buffer becomes "ConversationCoreInfo{}", because replace
        // clamps the end index to the length.
        return builder.replace(0, 2, "ConversationCoreInfo{").append('}').toString();
    }

    /**
     * A mutable, unsynchronized staging area. Its public fields can be set directly or through the
     * chaining setters, and each build call constructs a new message from the current values.
     */
    public static final class Builder extends Message.Builder<ConversationCoreInfo, Builder> {
        public String conversation_id;
        public String name;
        public String icon;
        public String desc;
        public String notice;
        public Long owner;
        /**
         * Starts empty so that decode can putAll into it directly, without a null check.
         */
        public Map<String, String> ext = Internal.newMutableMap();
        public Integer silent;

        public Builder() {
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder notice(String notice) {
            this.notice = notice;
            return this;
        }

        public Builder owner(Long owner) {
            this.owner = owner;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            // Rejects a map holding null keys or values. The caller's map itself is then kept, and
            // it is copied only when build runs, so changes made to it before build do show up.
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder silent(Integer silent) {
            this.silent = silent;
            return this;
        }

        @Override
        public ConversationCoreInfo build() {
            // buildUnknownFields turns the bytes gathered by addUnknownField(s) into the
            // ByteString that the message keeps.
            return new ConversationCoreInfo(conversation_id, name, icon, desc, notice, owner, ext, silent, super.buildUnknownFields());
        }
    }

    /**
     * Declared LENGTH_DELIMITED because, when nested, the message is written as a length-prefixed
     * blob.
     */
    private static final class ProtoAdapter_ConversationCoreInfo extends ProtoAdapter<ConversationCoreInfo> {
        /**
         * Built once and reused for every entry. Each map entry is treated as a small embedded
         * message with the key as field 1 and the value as field 2.
         */
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_ConversationCoreInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, ConversationCoreInfo.class);
        }

        @Override
        public int encodedSize(ConversationCoreInfo value) {
            // Each present field adds its tag, its length prefix and its payload. For example,
            // name "ab" costs 1 tag byte (field 2, wire type 2), 1 length byte and 2 data bytes, 4
            // in all. Unknown bytes are counted as they are, since encode writes them raw.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
                    + (value.icon != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.icon) : 0)
                    + (value.desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.desc) : 0)
                    + (value.notice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.notice) : 0)
                    + (value.owner != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.owner) : 0)
                    + ext.encodedSizeWithTag(7, value.ext)
                    + (value.silent != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.silent) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ConversationCoreInfo value) throws IOException {
            // Known fields go out in ascending tag order, with nulls left out, and the raw unknown
            // bytes come last. A reader accepts any order, but this matches the size computed
            // above.
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            }
            if (value.icon != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.icon);
            }
            if (value.desc != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.desc);
            }
            if (value.notice != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.notice);
            }
            if (value.owner != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 6, value.owner);
            }
            // Writes one tag-7 record per map entry. An empty map writes nothing, so no null guard
            // is needed.
            ext.encodeWithTag(writer, 7, value.ext);
            if (value.silent != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 8, value.silent);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ConversationCoreInfo decode(ProtoReader reader) throws IOException {
            // Fields may arrive in any order and may repeat. A repeated scalar tag overwrites the
            // earlier value, so the last one wins, while each tag-7 record adds one entry, and a
            // repeated key keeps the later value.
            Builder builder = new Builder();
            // The token from beginMessage marks where this message's bytes end. nextTag returns -1
            // at that limit, which ends the loop, and endMessage checks the reader is back at it.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.icon(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.notice(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.owner(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 7:
                        builder.ext.putAll(ext.decode(reader));
                        break;
                    case 8:
                        builder.silent(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 8 are read with the raw adapter for their wire type
                        // and stored as unknown fields, so encode writes them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ConversationCoreInfo redact(ConversationCoreInfo value) {
            // No field here is marked as redacted, so redaction strips only the unknown fields,
            // whose contents cannot be inspected. All known values, including ext, are kept.
            Builder builder = value.newBuilder();

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
