/*
 * Describes how one image url is to be rendered: a template name, a list of string parameters and
 * an output format, read and written as protobuf through the Wire ADAPTER. The Builder collects
 * the values, whether set by a caller or appended tag by tag in decode, and build() turns them
 * into an immutable message. encode and encodedSize agree on what is written: absent strings and
 * an empty params list add no bytes, and unknown fields follow the known ones.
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
 * How the server should render one image url: the template (tplv), its parameters and the output format.
 */
public final class ImgOption extends Message<ImgOption, ImgOption.Builder> {
    public static final ProtoAdapter<ImgOption> ADAPTER = new ProtoAdapter_ImgOption();

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 on the wire. Null means absent, and the field is then not written.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tplv;

    /**
     * Each parameter is a separate tag-2 string. Their decoded order is kept and counts for
     * equality and hashing.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> params;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String format;

    public ImgOption(String tplv, List<String> params, String format) {
        this(tplv, params, format, ByteString.EMPTY);
    }

    public ImgOption(String tplv, List<String> params, String format, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.tplv = tplv;
        this.params = Internal.immutableCopyOf("params", params);
        this.format = format;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.tplv = this.tplv;
        builder.params = Internal.copyOf("params", this.params);
        builder.format = this.format;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ImgOption)) {
            return false;
        }
        ImgOption o = (ImgOption) other;
        // params is compared with List.equals, so ["a","b"] and ["b","a"] are not equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.tplv, o.tplv) && this.params.equals(o.params) && Internal.equals(this.format, o.format);
    }

    @Override
    public int hashCode() {
        // Uses the same cached 37-multiplier scheme as the other messages. With unknown-field hash
        // u, tplv t, params hash p and no format, the result is ((u*37 + t.hashCode())*37 + p)*37.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.tplv != null ? this.tplv.hashCode() : 0);
            result = result * 37 + this.params.hashCode();
            result = result * 37 + (this.format != null ? this.format.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.tplv != null) {
            builder.append(", tplv=").append(this.tplv);
        }
        // Empty params are left out of the text. With only tplv x and format y set, the result is
        // ImgOption{tplv=x, format=y}.
        if (this.params != null && !this.params.isEmpty()) {
            builder.append(", params=").append(this.params);
        }
        if (this.format != null) {
            builder.append(", format=").append(this.format);
        }
        return builder.replace(0, 2, "ImgOption{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ImgOption, Builder> {
        public String tplv;
        public List<String> params;
        public String format;

        /**
         * params starts as an empty mutable list, so decode can add each tag-2 value to it
         * directly.
         */
        public Builder() {
            params = Internal.newMutableList();
        }

        public Builder tplv(String tplv) {
            this.tplv = tplv;
            return this;
        }

        /**
         * Stores the caller's list object itself, so any later add on builder.params goes into
         * that same list.
         */
        public Builder params(List<String> params) {
            Internal.checkElementsNotNull(params);
            this.params = params;
            return this;
        }

        public Builder format(String format) {
            this.format = format;
            return this;
        }

        @Override
        public ImgOption build() {
            return new ImgOption(tplv, params, format, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ImgOption extends ProtoAdapter<ImgOption> {
        ProtoAdapter_ImgOption() {
            super(FieldEncoding.LENGTH_DELIMITED, ImgOption.class);
        }

        @Override
        public int encodedSize(ImgOption value) {
            // Must match encode. The repeated adapter counts each parameter with its own tag and
            // length, and an empty list counts 0.
            return (value.tplv != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.tplv) : 0)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.params)
                    + (value.format != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.format) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ImgOption value) throws IOException {
            if (value.tplv != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tplv);
            }
            // Written between tplv and format to keep tag order.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.params);
            if (value.format != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.format);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ImgOption decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.tplv(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // Every tag-2 occurrence appends, so parameters accumulate, while a
                        // repeated tplv or format overwrites the earlier value.
                        builder.params.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.format(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tags are stored with their raw encoding, so they survive
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ImgOption redact(ImgOption value) {
            // No field is marked for redaction, so only the unknown fields are dropped.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
