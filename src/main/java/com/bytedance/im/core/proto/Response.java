/*
 * Holds one server reply as an immutable Wire protobuf message with six optional fields, each
 * nullable so that an absent field stays distinct from zero or empty. The shared ADAPTER decodes
 * bytes by feeding each tagged field into a Builder and calling build. It encodes by writing every
 * non-null field under its tag, followed by any unknown fields the message kept. The nested
 * ResponseBody is handled through that type's own ADAPTER for size, encoding, decoding and
 * redaction. A tag number therefore has to agree across the annotations, encodedSize, encode and
 * decode.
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
 * The IM server's answer to a Request, or a push (sequence id 0) sent over the socket.
 */
public final class Response extends Message<Response, Response.Builder> {
    /**
     * Created once when the class loads and passed to every instance through the super call, so
     * the Message base class uses it for encode and toByteArray.
     */
    public static final ProtoAdapter<Response> ADAPTER = new ProtoAdapter_Response();

    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers are the wire contract: decode switches on these same numbers, so changing one
     * means changing the annotation, encodedSize, encode and decode together.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cmd;

    /**
     * Written as an INT64 varint, so small positive ids take one or two bytes while any negative
     * value takes ten.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long sequence_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer status_code;

    /**
     * Null means the field was absent on the wire, not that it was an empty string; encode skips
     * it entirely.
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String error_desc;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer inbox_type;

    /**
     * Nested message, written length-delimited under tag 6 and read back through
     * ResponseBody.ADAPTER.
     */
    @WireField(
            tag = 6,
            adapter = "com.bytedance.im.core.proto.ResponseBody#ADAPTER"
    )
    public final ResponseBody body;

    /**
     * Short form for building a response with no unknown fields to carry; ByteString.EMPTY means
     * nothing extra is appended on encode.
     */
    public Response(Integer cmd, Long sequence_id, Integer status_code, String error_desc, Integer inbox_type, ResponseBody body) {
        this(cmd, sequence_id, status_code, error_desc, inbox_type, body, ByteString.EMPTY);
    }

    /**
     * Stores the given references without checking them; unknownFields holds tags this class does
     * not declare, so re-encoding writes them back unchanged.
     */
    public Response(Integer cmd, Long sequence_id, Integer status_code, String error_desc, Integer inbox_type, ResponseBody body, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.sequence_id = sequence_id;
        this.status_code = status_code;
        this.error_desc = error_desc;
        this.inbox_type = inbox_type;
        this.body = body;
    }

    /**
     * Copies all six fields and the kept unknown fields, so setting values on the builder and
     * calling build yields a changed copy while this instance stays the same.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd = this.cmd;
        builder.sequence_id = this.sequence_id;
        builder.status_code = this.status_code;
        builder.error_desc = this.error_desc;
        builder.inbox_type = this.inbox_type;
        builder.body = this.body;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Response)) {
            return false;
        }
        Response o = (Response) other;
        // Equal only when the raw unknown-field bytes and all six fields match; Internal.equals
        // treats two nulls as equal, so an absent cmd matches an absent cmd but not cmd=0.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.cmd, o.cmd) && Internal.equals(this.sequence_id, o.sequence_id) && Internal.equals(this.status_code, o.status_code) && Internal.equals(this.error_desc, o.error_desc) && Internal.equals(this.inbox_type, o.inbox_type) && Internal.equals(this.body, o.body);
    }

    @Override
    public int hashCode() {
        // The base Message keeps the hash in a field where 0 means not computed yet, so a message
        // whose hash happens to be 0 is simply recomputed on each call.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds one field's hash, using 0 for null, so field
            // order changes the result: from a start of h, cmd=1 gives h*37+1, which the next five
            // steps each multiply by 37 again.
            result = result * 37 + (this.cmd != null ? this.cmd.hashCode() : 0);
            result = result * 37 + (this.sequence_id != null ? this.sequence_id.hashCode() : 0);
            result = result * 37 + (this.status_code != null ? this.status_code.hashCode() : 0);
            result = result * 37 + (this.error_desc != null ? this.error_desc.hashCode() : 0);
            result = result * 37 + (this.inbox_type != null ? this.inbox_type.hashCode() : 0);
            result = result * 37 + (this.body != null ? this.body.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every present field appends a leading ", "; replace(0, 2, ...) then turns the first
        // separator into the prefix, so cmd=5 alone becomes "Response{cmd=5}", and with nothing
        // set the empty buffer becomes "Response{}".
        StringBuilder builder = new StringBuilder();
        if (this.cmd != null) {
            builder.append(", cmd=").append(this.cmd);
        }
        if (this.sequence_id != null) {
            builder.append(", sequence_id=").append(this.sequence_id);
        }
        if (this.status_code != null) {
            builder.append(", status_code=").append(this.status_code);
        }
        if (this.error_desc != null) {
            builder.append(", error_desc=").append(this.error_desc);
        }
        if (this.inbox_type != null) {
            builder.append(", inbox_type=").append(this.inbox_type);
        }
        if (this.body != null) {
            builder.append(", body=").append(this.body);
        }
        return builder.replace(0, 2, "Response{").append('}').toString();
    }

    /**
     * Fields start as null, meaning absent; build can be called repeatedly and each call makes a
     * new Response from the values held at that moment.
     */
    public static final class Builder extends Message.Builder<Response, Builder> {
        public Integer cmd;
        public Long sequence_id;
        public Integer status_code;
        public String error_desc;
        public Integer inbox_type;
        public ResponseBody body;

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

        public Builder status_code(Integer status_code) {
            this.status_code = status_code;
            return this;
        }

        public Builder error_desc(String error_desc) {
            this.error_desc = error_desc;
            return this;
        }

        public Builder inbox_type(Integer inbox_type) {
            this.inbox_type = inbox_type;
            return this;
        }

        public Builder body(ResponseBody body) {
            this.body = body;
            return this;
        }

        @Override
        public Response build() {
            // buildUnknownFields gathers what addUnknownField collected during decode, so tags
            // this class does not declare survive into the built message.
            return new Response(cmd, sequence_id, status_code, error_desc, inbox_type, body, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED because, when nested inside another message, a Response is written as a
     * length prefix followed by its bytes.
     */
    private static final class ProtoAdapter_Response extends ProtoAdapter<Response> {
        ProtoAdapter_Response() {
            super(FieldEncoding.LENGTH_DELIMITED, Response.class);
        }

        @Override
        public int encodedSize(Response value) {
            // Has to add up to exactly what encode writes: each present field counts its key plus
            // its value, and unknown fields count their raw size. For example, cmd=1 alone is one
            // key byte plus one varint byte, which is 2.
            return (value.cmd != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd) : 0)
                    + (value.sequence_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.sequence_id) : 0)
                    + (value.status_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.status_code) : 0)
                    + (value.error_desc != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.error_desc) : 0)
                    + (value.inbox_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.inbox_type) : 0)
                    + (value.body != null ? ResponseBody.ADAPTER.encodedSizeWithTag(6, value.body) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Response value) throws IOException {
            // Fields go out in tag order with nulls skipped, so an absent field costs no bytes;
            // the kept unknown fields are appended last as raw bytes.
            if (value.cmd != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd);
            }
            if (value.sequence_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sequence_id);
            }
            if (value.status_code != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status_code);
            }
            if (value.error_desc != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_desc);
            }
            if (value.inbox_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.inbox_type);
            }
            if (value.body != null) {
                ResponseBody.ADAPTER.encodeWithTag(writer, 6, value.body);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Response decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns a token that endMessage uses to close this message's bounds, so
            // the loop below stops at the end of this message and not at the end of the whole
            // stream.
            long token = reader.beginMessage();
            // nextTag gives -1 once this message's bytes are used up; if a tag appears twice, the
            // second value overwrites the first in the builder, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.cmd(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.sequence_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.status_code(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.error_desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.inbox_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.body(ResponseBody.ADAPTER.decode(reader));
                        break;
                    default:
                        // A tag not declared here is read as a raw value of its wire type and kept
                        // rather than skipped, so re-encoding the decoded message reproduces it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Response redact(Response value) {
            Builder builder = value.newBuilder();
            if (builder.body != null) {
                builder.body = ResponseBody.ADAPTER.redact(builder.body);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
