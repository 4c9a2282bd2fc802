/*
 * Carries an access key, a list of host strings and a token at protobuf tags 1, 2 and 3 as an
 * immutable message, with a nested adapter for the wire format and a Builder for construction.
 * Decoding fills a Builder field by field, appending each tag-2 entry to its hosts list, then
 * build() passes everything to the four-argument constructor, which stores hosts as an immutable
 * copy. newBuilder() hands back a mutable copy of hosts, so edits to the Builder do not reach the
 * message it came from. Unrecognised tags are retained as unknown-field bytes and take part in
 * equality, hashing and re-encoding.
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

public final class GetUploadTokenResponseBody extends Message<GetUploadTokenResponseBody, GetUploadTokenResponseBody.Builder> {
    public static final ProtoAdapter<GetUploadTokenResponseBody> ADAPTER = new ProtoAdapter_GetUploadTokenResponseBody();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ACCESS_KEY = "";

    public static final String DEFAULT_TOKEN = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String access_key;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> hosts;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    public GetUploadTokenResponseBody(String access_key, List<String> hosts, String token) {
        this(access_key, hosts, token, ByteString.EMPTY);
    }

    public GetUploadTokenResponseBody(String access_key, List<String> hosts, String token, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.access_key = access_key;
        // The stored list is an immutable copy, so later changes to the caller's list do not show
        // here and hosts itself cannot be modified.
        this.hosts = Internal.immutableCopyOf("hosts", hosts);
        this.token = token;
    }

    public GetUploadTokenResponseBody.Builder newBuilder() {
        GetUploadTokenResponseBody.Builder builder = new GetUploadTokenResponseBody.Builder();
        builder.access_key = this.access_key;
        // A fresh mutable copy, so adding to builder.hosts leaves this message's list untouched.
        builder.hosts = Internal.copyOf("hosts", this.hosts);
        builder.token = this.token;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetUploadTokenResponseBody)) {
            return false;
        } else {
            GetUploadTokenResponseBody o = (GetUploadTokenResponseBody)other;
            // hosts is compared with List.equals, so order and duplicates count: [a, b] differs
            // from [b, a].
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.access_key, o.access_key) && this.hosts.equals(o.hosts) && Internal.equals(this.token, o.token);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.access_key != null ? this.access_key.hashCode() : 0);
            // hosts is hashed without a null check, unlike the two strings; an empty list still
            // contributes its own list hash.
            result = result * 37 + this.hosts.hashCode();
            result = result * 37 + (this.token != null ? this.token.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.access_key != null) {
            builder.append(", access_key=").append(this.access_key);
        }

        // An empty hosts list is left out of the text, just as a null string field is.
        if (!this.hosts.isEmpty()) {
            builder.append(", hosts=").append(this.hosts);
        }

        if (this.token != null) {
            builder.append(", token=").append(this.token);
        }

        // Same ", " stripping as above: access_key "k" and hosts [h1] give
        // GetUploadTokenResponseBody{access_key=k, hosts=[h1]}.
        return builder.replace(0, 2, "GetUploadTokenResponseBody{").append('}').toString();
    }

    private static final class ProtoAdapter_GetUploadTokenResponseBody extends ProtoAdapter<GetUploadTokenResponseBody> {
        public ProtoAdapter_GetUploadTokenResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUploadTokenResponseBody.class);
        }

        public int encodedSize(GetUploadTokenResponseBody value) {
            // The repeated adapter sizes each host as its own tag-2 field, so an empty list adds 0
            // bytes; the sum must match what encode writes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.access_key) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.hosts) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.token) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetUploadTokenResponseBody value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.access_key);
            // Hosts go out as one tag-2 entry per element, in list order, between the access key
            // and the token.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.hosts);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
            writer.writeBytes(value.unknownFields());
        }

        public GetUploadTokenResponseBody decode(ProtoReader reader) throws IOException {
            GetUploadTokenResponseBody.Builder builder = new GetUploadTokenResponseBody.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    // -1 means this message's bytes are exhausted; the token from beginMessage
                    // must be handed back to endMessage.
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.access_key(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 occurrence appends one host, so entries accumulate in arrival
                        // order instead of replacing each other; this relies on the Builder
                        // constructor having created the list.
                        builder.hosts.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // For tags 1 and 3 a repeated occurrence overwrites the earlier value, so
                        // the last one wins.
                        builder.token(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unknown tags are decoded raw according to their wire type and kept for
                        // re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public GetUploadTokenResponseBody redact(GetUploadTokenResponseBody value) {
            // Redaction strips only unknown fields; access_key, hosts and token all remain in the
            // result.
            GetUploadTokenResponseBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetUploadTokenResponseBody, GetUploadTokenResponseBody.Builder> {
        public String access_key;

        public List<String> hosts;

        public String token;

        public Builder() {
            // Starts with an empty mutable list so decode can append to hosts without any setup
            // step.
            this.hosts = Internal.newMutableList();
        }

        public GetUploadTokenResponseBody.Builder access_key(String access_key) {
            this.access_key = access_key;
            return this;
        }

        /**
         * Checks the elements for nulls, then keeps that same list object rather than a copy; the
         * immutable copy is made when build() calls the constructor.
         */
        public GetUploadTokenResponseBody.Builder hosts(List<String> hosts) {
            Internal.checkElementsNotNull(hosts);
            this.hosts = hosts;
            return this;
        }

        public GetUploadTokenResponseBody.Builder token(String token) {
            this.token = token;
            return this;
        }

        public GetUploadTokenResponseBody build() {
            return new GetUploadTokenResponseBody(this.access_key, this.hosts, this.token, this.buildUnknownFields());
        }
    }
}
