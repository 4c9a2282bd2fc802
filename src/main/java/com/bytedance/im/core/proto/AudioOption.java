/*
 * Holds one optional string, vid, naming the audio whose play url is asked for, and turns it into
 * protocol buffer bytes and back. Instances never change; newBuilder copies vid and any unknown
 * fields into a mutable Builder, and build makes a new instance from it. ADAPTER does the byte
 * work. decode fills a Builder tag by tag, and encode writes vid and then the kept unknown bytes,
 * so fields this class does not know survive a read and a rewrite.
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
 * The audio whose play url is asked for.
 */
public final class AudioOption extends Message<AudioOption, AudioOption.Builder> {
    public static final ProtoAdapter<AudioOption> ADAPTER = new ProtoAdapter_AudioOption();

    private static final long serialVersionUID = 0L;

    /**
     * Field number 1 on the wire; a null vid is left out of the encoding entirely, not written as
     * an empty string.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vid;

    public AudioOption(String vid) {
        this(vid, ByteString.EMPTY);
    }

    public AudioOption(String vid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vid = vid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.vid = this.vid;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AudioOption)) {
            return false;
        }
        AudioOption o = (AudioOption) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.vid, o.vid);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, and 0 means not yet computed, so a hash that
        // truly works out to 0 is recomputed on every call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.vid != null ? this.vid.hashCode() : 0);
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
        // Each present field adds a leading ", " and replace swaps those two characters for the
        // opening. For example, vid "a1" gives ", vid=a1" and then "AudioOption{vid=a1}". With vid
        // null the empty text becomes "AudioOption{}".
        return builder.replace(0, 2, "AudioOption{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AudioOption, Builder> {
        public String vid;

        public Builder() {
        }

        public Builder vid(String vid) {
            this.vid = vid;
            return this;
        }

        @Override
        public AudioOption build() {
            return new AudioOption(vid, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_AudioOption extends ProtoAdapter<AudioOption> {
        ProtoAdapter_AudioOption() {
            super(FieldEncoding.LENGTH_DELIMITED, AudioOption.class);
        }

        @Override
        public int encodedSize(AudioOption value) {
            // For vid "abc" this is one key byte, one length byte and three data bytes, 5 in all,
            // plus the length of any kept unknown bytes.
            return (value.vid != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.vid) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AudioOption value) throws IOException {
            if (value.vid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vid);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AudioOption decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; a repeated tag 1 simply overwrites,
            // so the last vid read wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.vid(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tags are read raw by their wire type and stored on the builder,
                        // so encode can write them back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AudioOption redact(AudioOption value) {
            // No field is marked sensitive, so vid is kept and only the unknown fields are
            // dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
