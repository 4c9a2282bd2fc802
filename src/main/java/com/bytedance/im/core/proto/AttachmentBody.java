/*
 * Wire protobuf message for a message attachment. It has eight optional fields tagged 1 to 8, is
 * built immutable through Builder, and is read and written by ProtoAdapter_AttachmentBody. Tags
 * the class does not know are kept during decode and written back on encode, so that such fields
 * survive a decode and re-encode. equals, hashCode and toString cover all fields, and equals and
 * hashCode also include the unknown bytes.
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
 * A file a message carries: the uri it was uploaded under, its remote key, type, MIME type, size,
 * hash, display type and extension entries (image sizes, preview and thumbnail URLs).
 */
public final class AttachmentBody extends Message<AttachmentBody, AttachmentBody.Builder> {
    /**
     * A single adapter handed to every instance through the constructor; ADAPTER.encode and
     * ADAPTER.decode convert between bytes and messages.
     */
    public static final ProtoAdapter<AttachmentBody> ADAPTER = new ProtoAdapter_AttachmentBody();

    private static final long serialVersionUID = 0L;

    /**
     * Each WireField tag is the field number on the wire and must match the adapter's encode and
     * decode cases; changing one makes already encoded data read into the wrong field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String uri;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String remote_url;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mime_type;

    /**
     * A boxed Long, so an absent length (null) is told apart from a sent 0. INT64 is
     * varint-encoded, so a negative value takes ten bytes.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long length;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String hash;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String display_type;

    /**
     * The proto map of string to string. It is never null on an instance, because the constructor
     * copies it into an immutable map and Wire's copy rejects a null map.
     */
    @WireField(
            tag = 8,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> ext;

    /**
     * Convenience form with no unknown fields.
     */
    public AttachmentBody(String uri, String remote_url, String type, String mime_type, Long length, String hash, String display_type, Map<String, String> ext) {
        this(uri, remote_url, type, mime_type, length, hash, display_type, ext, ByteString.EMPTY);
    }

    /**
     * Every way of building ends here; super stores the adapter and the unknown-field bytes.
     */
    public AttachmentBody(String uri, String remote_url, String type, String mime_type, Long length, String hash, String display_type, Map<String, String> ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uri = uri;
        this.remote_url = remote_url;
        this.type = type;
        this.mime_type = mime_type;
        this.length = length;
        this.hash = hash;
        this.display_type = display_type;
        // The copy makes the stored map immutable and detached, so later changes to the caller's
        // or the builder's map do not reach the message.
        this.ext = Internal.immutableCopyOf("ext", ext);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.uri = this.uri;
        builder.remote_url = this.remote_url;
        builder.type = this.type;
        builder.mime_type = this.mime_type;
        builder.length = this.length;
        builder.hash = this.hash;
        builder.display_type = this.display_type;
        builder.ext = Internal.copyOf("ext", this.ext);
        // Unknown fields carry over too, so rebuilding keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AttachmentBody)) {
            return false;
        }
        AttachmentBody o = (AttachmentBody) other;
        // Unknown bytes count toward equality, so two messages with the same known fields but
        // different unknown data are not equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.uri, o.uri) && Internal.equals(this.remote_url, o.remote_url) && Internal.equals(this.type, o.type) && Internal.equals(this.mime_type, o.mime_type) && Internal.equals(this.length, o.length) && Internal.equals(this.hash, o.hash) && Internal.equals(this.display_type, o.display_type) && this.ext.equals(o.ext);
    }

    @Override
    public int hashCode() {
        // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that really
        // is 0 is recomputed on each call. Immutability is what keeps the cache valid.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Folds each field with multiplier 37; a null field adds 0.
            result = result * 37 + (this.uri != null ? this.uri.hashCode() : 0);
            result = result * 37 + (this.remote_url != null ? this.remote_url.hashCode() : 0);
            result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
            result = result * 37 + (this.mime_type != null ? this.mime_type.hashCode() : 0);
            result = result * 37 + (this.length != null ? this.length.hashCode() : 0);
            result = result * 37 + (this.hash != null ? this.hash.hashCode() : 0);
            result = result * 37 + (this.display_type != null ? this.display_type.hashCode() : 0);
            result = result * 37 + this.ext.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each set field adds a ', name=value' piece; null fields and an empty ext are left out.
        if (this.uri != null) {
            builder.append(", uri=").append(this.uri);
        }
        if (this.remote_url != null) {
            builder.append(", remote_url=").append(this.remote_url);
        }
        if (this.type != null) {
            builder.append(", type=").append(this.type);
        }
        if (this.mime_type != null) {
            builder.append(", mime_type=").append(this.mime_type);
        }
        if (this.length != null) {
            builder.append(", length=").append(this.length);
        }
        if (this.hash != null) {
            builder.append(", hash=").append(this.hash);
        }
        if (this.display_type != null) {
            builder.append(", display_type=").append(this.display_type);
        }
        if (!this.ext.isEmpty()) {
            builder.append(", ext=").append(this.ext);
        }
        // Replaces the leading ', ' with the class name and brace; for example, uri u and type t
        // give AttachmentBody{uri=u, type=t}. With no field set, the builder is empty, the replace
        // only inserts the prefix, and the result is AttachmentBody{}.
        return builder.replace(0, 2, "AttachmentBody{").append('}').toString();
    }

    /**
     * Mutable collector used by decode and by callers; the fields are public, and the setters
     * return this for chaining.
     */
    public static final class Builder extends Message.Builder<AttachmentBody, Builder> {
        public String uri;
        public String remote_url;
        public String type;
        public String mime_type;
        public Long length;
        public String hash;
        public String display_type;
        /**
         * Starts as an empty mutable map so that decode can add the entries of each tag-8 record.
         */
        public Map<String, String> ext = Internal.newMutableMap();

        public Builder() {
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder remote_url(String remote_url) {
            this.remote_url = remote_url;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder mime_type(String mime_type) {
            this.mime_type = mime_type;
            return this;
        }

        public Builder length(Long length) {
            this.length = length;
            return this;
        }

        public Builder hash(String hash) {
            this.hash = hash;
            return this;
        }

        public Builder display_type(String display_type) {
            this.display_type = display_type;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            // Rejects a null map or any null key or value up front. The given map itself is kept,
            // not copied, so changing it before build changes the result.
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        @Override
        public AttachmentBody build() {
            // buildUnknownFields gathers the unknown fields added during decode or carried over
            // from newBuilder.
            return new AttachmentBody(uri, remote_url, type, mime_type, length, hash, display_type, ext, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AttachmentBody extends ProtoAdapter<AttachmentBody> {
        /**
         * Map adapter: on the wire, each entry is its own tag-8 record holding the key as field 1
         * and the value as field 2.
         */
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        ProtoAdapter_AttachmentBody() {
            // LENGTH_DELIMITED because an embedded AttachmentBody is written as a length-prefixed
            // block of bytes.
            super(FieldEncoding.LENGTH_DELIMITED, AttachmentBody.class);
        }

        @Override
        public int encodedSize(AttachmentBody value) {
            // Must add up to exactly what encode writes. Null fields add 0, since encode skips
            // them, and the raw unknown bytes are added on top. For example, only uri "ab" set
            // gives 1 tag byte + 1 length byte + 2 = 4.
            return (value.uri != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.uri) : 0)
                    + (value.remote_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.remote_url) : 0)
                    + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.type) : 0)
                    + (value.mime_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.mime_type) : 0)
                    + (value.length != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.length) : 0)
                    + (value.hash != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.hash) : 0)
                    + (value.display_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.display_type) : 0)
                    + ext.encodedSizeWithTag(8, value.ext) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AttachmentBody value) throws IOException {
            // Fields are written in tag order and only when non-null, so an absent field takes no
            // bytes and decodes back as null.
            if (value.uri != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uri);
            }
            if (value.remote_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.remote_url);
            }
            if (value.type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.type);
            }
            if (value.mime_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mime_type);
            }
            if (value.length != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 5, value.length);
            }
            if (value.hash != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.hash);
            }
            if (value.display_type != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.display_type);
            }
            // Always called; an empty map writes nothing.
            ext.encodeWithTag(writer, 8, value.ext);
            // Unknown fields kept from decode are appended after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AttachmentBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bound this message's bytes within the stream, and the
            // token must be handed back to endMessage.
            long token = reader.beginMessage();
            // nextTag gives -1 at the end of this message, so the loop reads every field present,
            // in any order. A scalar tag that appears twice leaves the later value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // The string adapter reads one length-prefixed UTF-8 value, which the
                        // setter stores directly.
                        builder.uri(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.remote_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.mime_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // INT64 decodes a varint into a Long, so a sent 0 becomes 0L, not null.
                        builder.length(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.hash(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.display_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        // Each tag-8 record carries one entry, so entries are merged; a key seen
                        // twice keeps the later value.
                        builder.ext.putAll(ext.decode(reader));
                        break;
                    // A tag this class does not know is read by its wire encoding and kept rather
                    // than dropped, so encode writes it out again.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // build applies the same immutable ext copy as any other build.
            return builder.build();
        }

        @Override
        public AttachmentBody redact(AttachmentBody value) {
            // newBuilder copies the values, so the message passed in is not changed.
            Builder builder = value.newBuilder();

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
