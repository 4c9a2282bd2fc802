/*
 * Holds one optional string at protobuf tag 1 as an immutable message, with a nested adapter that
 * converts it to and from the wire format and a mutable Builder used by callers and by decoding.
 * Decoding reads tags into a Builder and calls build(), while newBuilder() goes the other way, so
 * a message can be copied, edited and rebuilt. Tags the adapter does not know are kept as raw
 * unknown-field bytes, which take part in equals, hashCode and re-encoding, so they survive a
 * decode-encode round trip.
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

public final class GetUploadTokenRequestBody extends Message<GetUploadTokenRequestBody, GetUploadTokenRequestBody.Builder> {
    /**
     * The shared codec for this type; it is passed to the superclass constructor so the base
     * Message encodes through it.
     */
    public static final ProtoAdapter<GetUploadTokenRequestBody> ADAPTER = new ProtoAdapter_GetUploadTokenRequestBody();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_VSDK_VERSION = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vsdk_version;

    public GetUploadTokenRequestBody(String vsdk_version) {
        this(vsdk_version, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags not declared here; the one-argument constructor
     * passes ByteString.EMPTY.
     */
    public GetUploadTokenRequestBody(String vsdk_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vsdk_version = vsdk_version;
    }

    public GetUploadTokenRequestBody.Builder newBuilder() {
        GetUploadTokenRequestBody.Builder builder = new GetUploadTokenRequestBody.Builder();
        builder.vsdk_version = this.vsdk_version;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetUploadTokenRequestBody)) {
            return false;
        } else {
            GetUploadTokenRequestBody o = (GetUploadTokenRequestBody)other;
            // Two messages are equal only if their unknown bytes match as well as vsdk_version;
            // Internal.equals treats two nulls as equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.vsdk_version, o.vsdk_version);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // hash that truly comes out as 0 is simply recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.vsdk_version != null ? this.vsdk_version.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.vsdk_version != null) {
            builder.append(", vsdk_version=").append(this.vsdk_version);
        }

        // Each present field adds a ", name=value" part, and replace(0, 2, ...) swaps the first
        // leading ", " for the class header: "x" gives GetUploadTokenRequestBody{vsdk_version=x},
        // and with no fields the empty builder becomes GetUploadTokenRequestBody{}.
        return builder.replace(0, 2, "GetUploadTokenRequestBody{").append('}').toString();
    }

    private static final class ProtoAdapter_GetUploadTokenRequestBody extends ProtoAdapter<GetUploadTokenRequestBody> {
        public ProtoAdapter_GetUploadTokenRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUploadTokenRequestBody.class);
        }

        public int encodedSize(GetUploadTokenRequestBody value) {
            // A null vsdk_version contributes no bytes, and unknown fields count at their stored
            // size, so the total matches what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.vsdk_version) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetUploadTokenRequestBody value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vsdk_version);
            // Unknown fields are written after the known field, as the bytes they were kept in.
            writer.writeBytes(value.unknownFields());
        }

        public GetUploadTokenRequestBody decode(ProtoReader reader) throws IOException {
            GetUploadTokenRequestBody.Builder builder = new GetUploadTokenRequestBody.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message's bytes; endMessage must get back the token
                // that beginMessage returned.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If tag 1 appears more than once, the last value wins because the setter
                        // overwrites.
                        builder.vsdk_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and stored,
                        // so nothing is dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public GetUploadTokenRequestBody redact(GetUploadTokenRequestBody value) {
            // Only unknown fields are removed; vsdk_version is kept as is.
            GetUploadTokenRequestBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetUploadTokenRequestBody, GetUploadTokenRequestBody.Builder> {
        public String vsdk_version;

        public Builder() {
        }

        public GetUploadTokenRequestBody.Builder vsdk_version(String vsdk_version) {
            this.vsdk_version = vsdk_version;
            return this;
        }

        public GetUploadTokenRequestBody build() {
            return new GetUploadTokenRequestBody(this.vsdk_version, this.buildUnknownFields());
        }
    }
}
