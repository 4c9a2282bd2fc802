/*
 * Holds up to four optional url strings for one attachment and converts them to and from the
 * protobuf wire format through the Wire library. Instances are immutable. The Builder collects
 * values, either set by callers or filled tag by tag while ADAPTER decodes, and build() produces
 * the message. ADAPTER's encodedSize and encode must stay in step: both skip null fields and both
 * put the unknown fields last, so a decoded message keeps fields it did not recognise when it is
 * written again.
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
 * The urls of an attachment: the original file, for images a preview and a thumbnail, for videos the cover.
 */
public final class GetMediaUrlsResponseBody extends Message<GetMediaUrlsResponseBody, GetMediaUrlsResponseBody.Builder> {
    /**
     * Shared codec for this type. The constructor passes it to the superclass, so every instance
     * uses the same adapter for encoding and decoding.
     */
    public static final ProtoAdapter<GetMediaUrlsResponseBody> ADAPTER = new ProtoAdapter_GetMediaUrlsResponseBody();

    private static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 4 are the field numbers on the wire, and changing one breaks compatibility with
     * peers that still use the old number. Any of the four fields may be null, meaning absent.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String file_url;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String preview_url;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String thumb_url;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cover_url;

    /**
     * Constructor for messages built in code, which have no unknown fields.
     */
    public GetMediaUrlsResponseBody(String file_url, String preview_url, String thumb_url, String cover_url) {
        this(file_url, preview_url, thumb_url, cover_url, ByteString.EMPTY);
    }

    public GetMediaUrlsResponseBody(String file_url, String preview_url, String thumb_url, String cover_url, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.file_url = file_url;
        this.preview_url = preview_url;
        this.thumb_url = thumb_url;
        this.cover_url = cover_url;
    }

    /**
     * Copies every field and the unknown fields into a fresh builder, so a changed copy can be
     * built while this immutable instance stays as it is.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.file_url = this.file_url;
        builder.preview_url = this.preview_url;
        builder.thumb_url = this.thumb_url;
        builder.cover_url = this.cover_url;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetMediaUrlsResponseBody)) {
            return false;
        }
        GetMediaUrlsResponseBody o = (GetMediaUrlsResponseBody) other;
        // Unknown fields take part in equality, so two messages with the same urls but different
        // unrecognised bytes are not equal. Internal.equals is used because any url may be null.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.file_url, o.file_url) && Internal.equals(this.preview_url, o.preview_url) && Internal.equals(this.thumb_url, o.thumb_url) && Internal.equals(this.cover_url, o.cover_url);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, and 0 means not yet computed, so a message
        // whose hash really is 0 recomputes it on every call. Each step multiplies by 37 and adds
        // the next field's hash, or 0 for null, and int overflow wraps silently. With
        // unknown-field hash u and only file_url f set, the result is (u*37 +
        // f.hashCode())*37*37*37.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.file_url != null ? this.file_url.hashCode() : 0);
            result = result * 37 + (this.preview_url != null ? this.preview_url.hashCode() : 0);
            result = result * 37 + (this.thumb_url != null ? this.thumb_url.hashCode() : 0);
            result = result * 37 + (this.cover_url != null ? this.cover_url.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ", and replace(0, 2, ...) then swaps
        // that first separator for the type name. With every field null the builder is empty,
        // replace clamps the end to the length, and the result is GetMediaUrlsResponseBody{}.
        StringBuilder builder = new StringBuilder();
        if (this.file_url != null) {
            builder.append(", file_url=").append(this.file_url);
        }
        if (this.preview_url != null) {
            builder.append(", preview_url=").append(this.preview_url);
        }
        if (this.thumb_url != null) {
            builder.append(", thumb_url=").append(this.thumb_url);
        }
        if (this.cover_url != null) {
            builder.append(", cover_url=").append(this.cover_url);
        }
        return builder.replace(0, 2, "GetMediaUrlsResponseBody{").append('}').toString();
    }

    /**
     * Mutable collector for the four urls. Setters return the builder for chaining, and nothing is
     * checked before build().
     */
    public static final class Builder extends Message.Builder<GetMediaUrlsResponseBody, Builder> {
        public String file_url;
        public String preview_url;
        public String thumb_url;
        public String cover_url;

        public Builder() {
        }

        public Builder file_url(String file_url) {
            this.file_url = file_url;
            return this;
        }

        public Builder preview_url(String preview_url) {
            this.preview_url = preview_url;
            return this;
        }

        public Builder thumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
            return this;
        }

        public Builder cover_url(String cover_url) {
            this.cover_url = cover_url;
            return this;
        }

        @Override
        public GetMediaUrlsResponseBody build() {
            // buildUnknownFields gathers what decode passed to addUnknownField or what newBuilder
            // copied over.
            return new GetMediaUrlsResponseBody(file_url, preview_url, thumb_url, cover_url, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetMediaUrlsResponseBody extends ProtoAdapter<GetMediaUrlsResponseBody> {
        ProtoAdapter_GetMediaUrlsResponseBody() {
            // LENGTH_DELIMITED means that when this message is nested in another, it is written as
            // a length-prefixed body.
            super(FieldEncoding.LENGTH_DELIMITED, GetMediaUrlsResponseBody.class);
        }

        @Override
        public int encodedSize(GetMediaUrlsResponseBody value) {
            // Must equal the number of bytes encode writes. Each set field counts its tag, its
            // length prefix and its UTF-8 bytes, null fields count nothing, and the unknown bytes
            // are added as they are.
            return (value.file_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.file_url) : 0)
                    + (value.preview_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.preview_url) : 0)
                    + (value.thumb_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.thumb_url) : 0)
                    + (value.cover_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.cover_url) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetMediaUrlsResponseBody value) throws IOException {
            // Fields are written in tag order with null ones skipped, followed by the raw
            // unknown-field bytes.
            if (value.file_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.file_url);
            }
            if (value.preview_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.preview_url);
            }
            if (value.thumb_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.thumb_url);
            }
            if (value.cover_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.cover_url);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetMediaUrlsResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's body, and nextTag yields -1 once
            // it is used up. A tag seen twice overwrites the earlier value, because the setters
            // simply assign.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.file_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.preview_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.thumb_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.cover_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags this code does not know are kept along with their wire encoding, so
                        // re-encoding writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetMediaUrlsResponseBody redact(GetMediaUrlsResponseBody value) {
            // No field is marked for redaction, so redacting only drops the unknown fields and
            // keeps every url.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
