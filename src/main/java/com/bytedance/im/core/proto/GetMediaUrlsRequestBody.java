/*
 * Models a request for media urls as an immutable Wire message: four optional scalars and three
 * repeated option lists for images, video and audio. Builder collects the values, and build()
 * hands them to the full constructor, which stores each list as the value Internal.immutableCopyOf
 * returns. ADAPTER.decode fills the same Builder from bytes. Null scalars are skipped on the wire,
 * while the lists always go through the repeated adapters, which write one tag per element and
 * nothing for an empty list. Unknown tags are kept as raw bytes and written back after tag 7.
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
 * Asks the urls of an uploaded attachment (by uri) for the given media type, with one option per url wanted.
 */
public final class GetMediaUrlsRequestBody extends Message<GetMediaUrlsRequestBody, GetMediaUrlsRequestBody.Builder> {
    public static final ProtoAdapter<GetMediaUrlsRequestBody> ADAPTER = new ProtoAdapter_GetMediaUrlsRequestBody();

    private static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 7 must agree across these annotations, the switch in decode, and the tags used in
     * encode and encodedSize.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String source_appid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String uri;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer media_type;

    /**
     * BOOL is a one-byte varint, so under tag 4 a set value costs 2 bytes: one key byte and one
     * value byte.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean encrypted;

    /**
     * Each ImgOption element is written as its own tag-5 field. The three option lists are
     * independent, and any of them may be empty.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.im.core.proto.ImgOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<ImgOption> img_options;

    @WireField(
            tag = 6,
            adapter = "com.bytedance.im.core.proto.VideoOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<VideoOption> video_options;

    @WireField(
            tag = 7,
            adapter = "com.bytedance.im.core.proto.AudioOption#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<AudioOption> audio_options;

    public GetMediaUrlsRequestBody(String source_appid, String uri, Integer media_type, Boolean encrypted, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options) {
        // Supplies ByteString.EMPTY, so the message has no unknown fields.
        this(source_appid, uri, media_type, encrypted, img_options, video_options, audio_options, ByteString.EMPTY);
    }

    public GetMediaUrlsRequestBody(String source_appid, String uri, Integer media_type, Boolean encrypted, List<ImgOption> img_options, List<VideoOption> video_options, List<AudioOption> audio_options, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.source_appid = source_appid;
        this.uri = uri;
        this.media_type = media_type;
        this.encrypted = encrypted;
        // The stored lists come from Internal.immutableCopyOf rather than being the caller's
        // lists. The methods below dereference them directly.
        this.img_options = Internal.immutableCopyOf("img_options", img_options);
        this.video_options = Internal.immutableCopyOf("video_options", video_options);
        this.audio_options = Internal.immutableCopyOf("audio_options", audio_options);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.source_appid = this.source_appid;
        builder.uri = this.uri;
        builder.media_type = this.media_type;
        builder.encrypted = this.encrypted;
        // Each builder list is made with Internal.copyOf, so editing the builder's options leaves
        // this message unchanged.
        builder.img_options = Internal.copyOf("img_options", this.img_options);
        builder.video_options = Internal.copyOf("video_options", this.video_options);
        builder.audio_options = Internal.copyOf("audio_options", this.audio_options);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetMediaUrlsRequestBody)) {
            return false;
        }
        GetMediaUrlsRequestBody o = (GetMediaUrlsRequestBody) other;
        // Scalars are compared null-aware and lists in order, so the same options in another order
        // are unequal. Unknown bytes also count.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.source_appid, o.source_appid) && Internal.equals(this.uri, o.uri) && Internal.equals(this.media_type, o.media_type) && Internal.equals(this.encrypted, o.encrypted) && this.img_options.equals(o.img_options) && this.video_options.equals(o.video_options) && this.audio_options.equals(o.audio_options);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.source_appid != null ? this.source_appid.hashCode() : 0);
            result = result * 37 + (this.uri != null ? this.uri.hashCode() : 0);
            result = result * 37 + (this.media_type != null ? this.media_type.hashCode() : 0);
            result = result * 37 + (this.encrypted != null ? this.encrypted.hashCode() : 0);
            // Lists are folded in after the scalars in the same *37 chain. Their hash depends on
            // element order, and an empty list contributes its own fixed hash rather than 0.
            result = result * 37 + this.img_options.hashCode();
            result = result * 37 + this.video_options.hashCode();
            result = result * 37 + this.audio_options.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.source_appid != null) {
            builder.append(", source_appid=").append(this.source_appid);
        }
        if (this.uri != null) {
            builder.append(", uri=").append(this.uri);
        }
        if (this.media_type != null) {
            builder.append(", media_type=").append(this.media_type);
        }
        if (this.encrypted != null) {
            builder.append(", encrypted=").append(this.encrypted);
        }
        // Option lists are printed only when non-empty. With every field absent the result is
        // GetMediaUrlsRequestBody{}.
        if (this.img_options != null && !this.img_options.isEmpty()) {
            builder.append(", img_options=").append(this.img_options);
        }
        if (this.video_options != null && !this.video_options.isEmpty()) {
            builder.append(", video_options=").append(this.video_options);
        }
        if (this.audio_options != null && !this.audio_options.isEmpty()) {
            builder.append(", audio_options=").append(this.audio_options);
        }
        return builder.replace(0, 2, "GetMediaUrlsRequestBody{").append('}').toString();
    }

    /**
     * The builder holds scalars that may be null and three lists that start empty. It is
     * single-threaded, and build() checks nothing.
     */
    public static final class Builder extends Message.Builder<GetMediaUrlsRequestBody, Builder> {
        public String source_appid;
        public String uri;
        public Integer media_type;
        public Boolean encrypted;
        public List<ImgOption> img_options;
        public List<VideoOption> video_options;
        public List<AudioOption> audio_options;

        public Builder() {
            // Lists start empty and mutable because decode appends to them directly with add().
            img_options = Internal.newMutableList();
            video_options = Internal.newMutableList();
            audio_options = Internal.newMutableList();
        }

        public Builder source_appid(String source_appid) {
            this.source_appid = source_appid;
            return this;
        }

        public Builder uri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder media_type(Integer media_type) {
            this.media_type = media_type;
            return this;
        }

        public Builder encrypted(Boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        /**
         * Null elements are rejected here, but the list object is kept by reference, so the
         * caller's later additions show up at build().
         */
        public Builder img_options(List<ImgOption> img_options) {
            Internal.checkElementsNotNull(img_options);
            this.img_options = img_options;
            return this;
        }

        public Builder video_options(List<VideoOption> video_options) {
            Internal.checkElementsNotNull(video_options);
            this.video_options = video_options;
            return this;
        }

        public Builder audio_options(List<AudioOption> audio_options) {
            Internal.checkElementsNotNull(audio_options);
            this.audio_options = audio_options;
            return this;
        }

        @Override
        public GetMediaUrlsRequestBody build() {
            // The unknown fields gathered on the builder become the message's unknown bytes.
            return new GetMediaUrlsRequestBody(source_appid, uri, media_type, encrypted, img_options, video_options, audio_options, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetMediaUrlsRequestBody extends ProtoAdapter<GetMediaUrlsRequestBody> {
        ProtoAdapter_GetMediaUrlsRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetMediaUrlsRequestBody.class);
        }

        @Override
        public int encodedSize(GetMediaUrlsRequestBody value) {
            // The sum must match encode exactly, because a parent uses it as the length prefix.
            // Each repeated term sums tag, length and body for every element and gives 0 for an
            // empty list. Example: uri "ab" adds 1 key + 1 length + 2 = 4 bytes.
            return (value.source_appid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_appid) : 0)
                    + (value.uri != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.uri) : 0)
                    + (value.media_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.media_type) : 0)
                    + (value.encrypted != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.encrypted) : 0)
                    + ImgOption.ADAPTER.asRepeated().encodedSizeWithTag(5, value.img_options)
                    + VideoOption.ADAPTER.asRepeated().encodedSizeWithTag(6, value.video_options)
                    + AudioOption.ADAPTER.asRepeated().encodedSizeWithTag(7, value.audio_options)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, GetMediaUrlsRequestBody value) throws IOException {
            if (value.source_appid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_appid);
            }
            if (value.uri != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
            }
            if (value.media_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.media_type);
            }
            if (value.encrypted != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.encrypted);
            }
            // The lists are written without a null check, in the order image, video, audio, each
            // element under its own tag.
            ImgOption.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.img_options);
            VideoOption.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.video_options);
            AudioOption.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.audio_options);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public GetMediaUrlsRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Each scalar tag overwrites its earlier value, so the last one wins, while each list
            // tag appends. Interleaved tags 5 and 6 still land in their own lists in arrival
            // order.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.source_appid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.uri(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.media_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.encrypted(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 5:
                        // This appends straight to the builder's list, bypassing the setter, whose
                        // null-element check is not needed for freshly decoded elements.
                        builder.img_options.add(ImgOption.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.video_options.add(VideoOption.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.audio_options.add(AudioOption.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are decoded by wire type and kept, so they survive a
                        // re-encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // The token closes this message's scope, so a nested reader resumes at the parent's
            // next field.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public GetMediaUrlsRequestBody redact(GetMediaUrlsRequestBody value) {
            Builder builder = value.newBuilder();
            // Each option list is redacted element by element with its own adapter, and then
            // unknown fields are dropped. The four scalars carry no redaction mark, so they pass
            // through unchanged.
            Internal.redactElements(builder.img_options, ImgOption.ADAPTER);
            Internal.redactElements(builder.video_options, VideoOption.ADAPTER);
            Internal.redactElements(builder.audio_options, AudioOption.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
