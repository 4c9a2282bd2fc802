/*
 * Describes one outgoing call as an immutable protobuf message. It carries a command number, a
 * sequence id, an sdk version, a session token, a device id, an inbox type, and a RequestBody
 * under tag 8; tag 7 is not used. Callers fill a Builder and call build, and newBuilder copies
 * every field plus the unknown bytes for edits. The nested adapter writes present fields in tag
 * order, reads them back in any order, hands the body to RequestBody.ADAPTER, and keeps
 * unrecognised tags as unknown bytes.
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
 * One call to the IM server: the command, its sequence id, the session token and the body.
 */
public final class Request extends Message<Request, Request.Builder> {
    /**
     * A single stateless codec, passed to the superclass by each constructor.
     */
    public static final ProtoAdapter<Request> ADAPTER = new ProtoAdapter_Request();

    private static final long serialVersionUID = 0L;

    /**
     * The command number; like every other field here, it is null when absent rather than given a
     * default.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sequence_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sdk_version;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String device_id;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer inbox_type;

    @WireField(
            tag = 8,
            adapter = "com.bytedance.im.core.proto.RequestBody#ADAPTER"
    )
    public final RequestBody body;

    /**
     * Convenience form for building in code, with no unknown bytes.
     */
    public Request(Integer cmd, Long sequence_id, String sdk_version, String token, String device_id, Integer inbox_type, RequestBody body) {
        this(cmd, sequence_id, sdk_version, token, device_id, inbox_type, body, ByteString.EMPTY);
    }

    /**
     * Every other constructor and build end here; the unknown bytes come from decoding, or are
     * empty when the message is built in code.
     */
    public Request(Integer cmd, Long sequence_id, String sdk_version, String token, String device_id, Integer inbox_type, RequestBody body, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.sequence_id = sequence_id;
        this.sdk_version = sdk_version;
        this.token = token;
        this.device_id = device_id;
        this.inbox_type = inbox_type;
        this.body = body;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd = this.cmd;
        builder.sequence_id = this.sequence_id;
        builder.sdk_version = this.sdk_version;
        builder.token = this.token;
        builder.device_id = this.device_id;
        builder.inbox_type = this.inbox_type;
        builder.body = this.body;
        // Without this, the copy would lose tags this class cannot name, and re-encoding it would
        // drop them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Request)) {
            return false;
        }
        Request o = (Request) other;
        // All seven fields and the unknown bytes must match; body is compared through
        // RequestBody.equals.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.cmd, o.cmd) && Internal.equals(this.sequence_id, o.sequence_id) && Internal.equals(this.sdk_version, o.sdk_version) && Internal.equals(this.token, o.token) && Internal.equals(this.device_id, o.device_id) && Internal.equals(this.inbox_type, o.inbox_type) && Internal.equals(this.body, o.body);
    }

    @Override
    public int hashCode() {
        // Computed once and stored in the superclass field, with 0 meaning not yet computed.
        // Starting from the unknown bytes' hash, each field in tag order is folded in as result *
        // 37 + hash, with 0 for null.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.cmd != null ? this.cmd.hashCode() : 0);
            result = result * 37 + (this.sequence_id != null ? this.sequence_id.hashCode() : 0);
            result = result * 37 + (this.sdk_version != null ? this.sdk_version.hashCode() : 0);
            result = result * 37 + (this.token != null ? this.token.hashCode() : 0);
            result = result * 37 + (this.device_id != null ? this.device_id.hashCode() : 0);
            result = result * 37 + (this.inbox_type != null ? this.inbox_type.hashCode() : 0);
            result = result * 37 + (this.body != null ? this.body.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cmd != null) {
            builder.append(", cmd=").append(this.cmd);
        }
        if (this.sequence_id != null) {
            builder.append(", sequence_id=").append(this.sequence_id);
        }
        if (this.sdk_version != null) {
            builder.append(", sdk_version=").append(this.sdk_version);
        }
        if (this.token != null) {
            builder.append(", token=").append(this.token);
        }
        if (this.device_id != null) {
            builder.append(", device_id=").append(this.device_id);
        }
        if (this.inbox_type != null) {
            builder.append(", inbox_type=").append(this.inbox_type);
        }
        if (this.body != null) {
            builder.append(", body=").append(this.body);
        }
        // Lists only non-null fields. With cmd 2 and sequence_id 9 it returns "Request{cmd=2,
        // sequence_id=9}", the first ", " being replaced by the prefix.
        return builder.replace(0, 2, "Request{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Request, Builder> {
        public Integer cmd;
        public Long sequence_id;
        public String sdk_version;
        public String token;
        public String device_id;
        public Integer inbox_type;
        public RequestBody body;

        public Builder() {
        }

        public Builder cmd(Integer cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder sequence_id(Long sequence_id) {
            this.sequence_id = sequence_id;
            return this;
        }

        public Builder sdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder device_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder inbox_type(Integer inbox_type) {
            this.inbox_type = inbox_type;
            return this;
        }

        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        @Override
        public Request build() {
            // Builder fields left unset stay null, and are then left out of the encoding.
            return new Request(cmd, sequence_id, sdk_version, token, device_id, inbox_type, body, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Request extends ProtoAdapter<Request> {
        ProtoAdapter_Request() {
            super(FieldEncoding.LENGTH_DELIMITED, Request.class);
        }

        @Override
        public int encodedSize(Request value) {
            // Sums the key plus value size of each present field, plus the unknown bytes. It must
            // agree with encode, because the result becomes this message's length prefix inside
            // any enclosing message. For example, cmd 100 gives 1 key byte and 1 value byte, and
            // sequence_id 200 gives 1 key byte and 2 value bytes, so 5 bytes before the other
            // fields.
            return (value.cmd != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd) : 0)
                    + (value.sequence_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.sequence_id) : 0)
                    + (value.sdk_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdk_version) : 0)
                    + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.token) : 0)
                    + (value.device_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.device_id) : 0)
                    + (value.inbox_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.inbox_type) : 0)
                    + (value.body != null ? RequestBody.ADAPTER.encodedSizeWithTag(8, value.body) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Request value) throws IOException {
            if (value.cmd != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd);
            }
            if (value.sequence_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sequence_id);
            }
            if (value.sdk_version != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdk_version);
            }
            if (value.token != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.token);
            }
            if (value.device_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.device_id);
            }
            if (value.inbox_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 6, value.inbox_type);
            }
            if (value.body != null) {
                // The body is written length-delimited, with RequestBody.ADAPTER supplying its
                // size first.
                RequestBody.ADAPTER.encodeWithTag(writer, 8, value.body);
            }
            // Unknown bytes are appended after all known fields, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Request decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Each iteration reads one tag key, and -1 marks the end of the bytes opened by
            // beginMessage. A tag that appears twice overwrites the earlier value, including body.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cmd(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.sequence_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.sdk_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.device_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.inbox_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        // The nested body bytes are decoded by RequestBody's own adapter, within
                        // the length given on the wire.
                        builder.body(RequestBody.ADAPTER.decode(reader));
                        break;
                    default:
                        // Any unmapped tag, such as 7 or 9, is decoded with the raw adapter for
                        // its wire type and stored, so it is kept when the message is re-encoded.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            // Closes the nested read opened with token; it must follow the loop so the reader's
            // limit is restored for the caller.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Request redact(Request value) {
            Builder builder = value.newBuilder();
            // Only the body is handed on for redaction; the string and number fields are copied
            // unchanged, and the unknown bytes are dropped below.
            if (builder.body != null) {
                builder.body = RequestBody.ADAPTER.redact(builder.body);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
