/*
 * An immutable Wire protobuf message carrying two optional strings, vid (tag 1) and cover_uri (tag
 * 2), plus any unknown fields kept from the wire. A Builder gathers values and build() makes the
 * instance, while newBuilder() copies an instance back into a Builder for edits. The nested
 * adapter encodes the present fields followed by the unknown bytes, and decodes tags into a
 * Builder.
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
 * The video whose play url is asked for, and its cover's uri.
 */
public final class VideoOption extends Message<VideoOption, VideoOption.Builder> {
    /**
     * One shared, stateless codec for every instance; both constructors hand it to Message.
     */
    public static final ProtoAdapter<VideoOption> ADAPTER = new ProtoAdapter_VideoOption();

    private static final long serialVersionUID = 0L;

    /**
     * Null when tag 1 was absent; encode, encodedSize and toString all skip a null field.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String cover_uri;

    public VideoOption(String vid, String cover_uri) {
        this(vid, cover_uri, ByteString.EMPTY);
    }

    public VideoOption(String vid, String cover_uri, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vid = vid;
        this.cover_uri = cover_uri;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.vid = this.vid;
        builder.cover_uri = this.cover_uri;
        // Unknown fields are copied too, so a rebuilt message still re-encodes tags this class
        // does not know.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof VideoOption)) {
            return false;
        }
        VideoOption o = (VideoOption) other;
        // Equal only when both strings match, with null matching null, and the unknown bytes are
        // identical.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.vid, o.vid) && Internal.equals(this.cover_uri, o.cover_uri);
    }

    @Override
    public int hashCode() {
        // super.hashCode caches the result and 0 means not yet computed, so a message whose hash
        // really is 0 is recomputed on each call and gets the same value.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.vid != null ? this.vid.hashCode() : 0);
            result = result * 37 + (this.cover_uri != null ? this.cover_uri.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.vid != null) {
            builder.append(", vid=").append(this.vid);
        }
        if (this.cover_uri != null) {
            builder.append(", cover_uri=").append(this.cover_uri);
        }
        // Each present field is appended with a leading comma and space, and replace swaps the
        // first two characters for the prefix: vid "a" alone gives "VideoOption{vid=a}", and with
        // both fields null the empty builder gives "VideoOption{}".
        return builder.replace(0, 2, "VideoOption{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VideoOption, Builder> {
        public String vid;
        public String cover_uri;

        public Builder() {
        }

        public Builder vid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder cover_uri(String cover_uri) {
            this.cover_uri = cover_uri;
            return this;
        }

        @Override
        public VideoOption build() {
            return new VideoOption(vid, cover_uri, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_VideoOption extends ProtoAdapter<VideoOption> {
        ProtoAdapter_VideoOption() {
            super(FieldEncoding.LENGTH_DELIMITED, VideoOption.class);
        }

        @Override
        public int encodedSize(VideoOption value) {
            // Must equal the byte count that encode writes: each present string costs its tag,
            // length prefix and UTF-8 bytes, and unknown fields add their raw size.
            return (value.vid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.vid) : 0)
                    + (value.cover_uri != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.cover_uri) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, VideoOption value) throws IOException {
            if (value.vid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vid);
            }
            if (value.cover_uri != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.cover_uri);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public VideoOption decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must go to endMessage after the last tag, which closes
            // this message's bounds in the reader.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a repeated tag overwrites the earlier
            // value, so the last vid or cover_uri wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.vid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.cover_uri(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is read with its raw encoding and kept instead of
                        // failing the decode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public VideoOption redact(VideoOption value) {
            // Only unknown fields are dropped; neither field is marked redacted, so vid and
            // cover_uri survive.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
