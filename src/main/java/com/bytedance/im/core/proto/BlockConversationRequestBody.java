/*
 * Describes a request to silence or unsilence one group and converts it to and from protocol
 * buffer bytes. The group is named by a string id, a numeric short id and a numeric type, and
 * every field may be null, meaning absent on the wire. Callers build it through Builder, or change
 * a copy through newBuilder. The nested adapter computes the size, writes the fields in tag order
 * followed by any unknown bytes, and reads them back. While reading, block_status numbers the enum
 * does not know are kept as unknown fields, not dropped.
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
 * Silences a group (block_status BLOCK) or lifts it; block_normal_only leaves the owner and admins free to talk.
 */
public final class BlockConversationRequestBody extends Message<BlockConversationRequestBody, BlockConversationRequestBody.Builder> {
    /**
     * One adapter shared by every instance; the constructors hand it to the superclass, which uses
     * it for encoding and serialization.
     */
    public static final ProtoAdapter<BlockConversationRequestBody> ADAPTER = new ProtoAdapter_BlockConversationRequestBody();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conversation_id;

    /**
     * Sent as a plain varint, so a negative id costs ten bytes on the wire; 300, for example,
     * takes two bytes plus one key byte.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long conv_short_id;

    /**
     * Sent as a raw int, not an enum, so any number passes through unchecked; a negative value is
     * sign-extended and takes ten varint bytes.
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;

    /**
     * Null both when the field was absent and when the received number was not a known
     * BlockStatus; in that second case the number sits in unknownFields instead.
     */
    @WireField(
            tag = 4,
            adapter = "com.bytedance.im.core.proto.BlockStatus#ADAPTER"
    )
    public final BlockStatus block_status;

    /**
     * A Boolean so that null (not sent) stays distinct from false; when it is sent, true or false
     * each costs two bytes with the key.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean block_normal_only;

    public BlockConversationRequestBody(String conversation_id, Long conv_short_id, Integer conversation_type, BlockStatus block_status, Boolean block_normal_only) {
        this(conversation_id, conv_short_id, conversation_type, block_status, block_normal_only, ByteString.EMPTY);
    }

    public BlockConversationRequestBody(String conversation_id, Long conv_short_id, Integer conversation_type, BlockStatus block_status, Boolean block_normal_only, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conv_short_id = conv_short_id;
        this.conversation_type = conversation_type;
        this.block_status = block_status;
        this.block_normal_only = block_normal_only;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conv_short_id = this.conv_short_id;
        builder.conversation_type = this.conversation_type;
        builder.block_status = this.block_status;
        builder.block_normal_only = this.block_normal_only;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BlockConversationRequestBody)) {
            return false;
        }
        BlockConversationRequestBody o = (BlockConversationRequestBody) other;
        // Two bodies are equal only if their unknown bytes match too, so the same known fields
        // decoded from inputs with different extra tags compare unequal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conversation_id, o.conversation_id) && Internal.equals(this.conv_short_id, o.conv_short_id) && Internal.equals(this.conversation_type, o.conversation_type) && Internal.equals(this.block_status, o.block_status) && Internal.equals(this.block_normal_only, o.block_normal_only);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, with 0 meaning not yet computed. The fields
        // are folded in declaration order, each step multiplying by 37 and adding the field's
        // hash, or 0 when it is null.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conversation_id != null ? this.conversation_id.hashCode() : 0);
            result = result * 37 + (this.conv_short_id != null ? this.conv_short_id.hashCode() : 0);
            result = result * 37 + (this.conversation_type != null ? this.conversation_type.hashCode() : 0);
            result = result * 37 + (this.block_status != null ? this.block_status.hashCode() : 0);
            result = result * 37 + (this.block_normal_only != null ? this.block_normal_only.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.conversation_id != null) {
            builder.append(", conversation_id=").append(this.conversation_id);
        }
        if (this.conv_short_id != null) {
            builder.append(", conv_short_id=").append(this.conv_short_id);
        }
        if (this.conversation_type != null) {
            builder.append(", conversation_type=").append(this.conversation_type);
        }
        if (this.block_status != null) {
            builder.append(", block_status=").append(this.block_status);
        }
        if (this.block_normal_only != null) {
            builder.append(", block_normal_only=").append(this.block_normal_only);
        }
        // Each present field adds ", name=value", and replace turns the first ", " into the class
        // prefix. For example, only block_status BLOCK gives
        // "BlockConversationRequestBody{block_status=BLOCK}", and all fields null gives
        // "BlockConversationRequestBody{}".
        return builder.replace(0, 2, "BlockConversationRequestBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BlockConversationRequestBody, Builder> {
        public String conversation_id;
        public Long conv_short_id;
        public Integer conversation_type;
        public BlockStatus block_status;
        public Boolean block_normal_only;

        public Builder() {
        }

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder conv_short_id(Long conv_short_id) {
            this.conv_short_id = conv_short_id;
            return this;
        }

        public Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }

        public Builder block_status(BlockStatus block_status) {
            this.block_status = block_status;
            return this;
        }

        public Builder block_normal_only(Boolean block_normal_only) {
            this.block_normal_only = block_normal_only;
            return this;
        }

        @Override
        public BlockConversationRequestBody build() {
            return new BlockConversationRequestBody(conversation_id, conv_short_id, conversation_type, block_status, block_normal_only, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BlockConversationRequestBody extends ProtoAdapter<BlockConversationRequestBody> {
        ProtoAdapter_BlockConversationRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, BlockConversationRequestBody.class);
        }

        @Override
        public int encodedSize(BlockConversationRequestBody value) {
            // For conv_short_id 300, status BLOCK and block_normal_only true, with the rest null,
            // this gives 3 + 2 + 2 = 7 bytes before any unknown bytes. It must match exactly what
            // encode writes, because callers size buffers and length prefixes from it.
            return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
                    + (value.conv_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conv_short_id) : 0)
                    + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
                    + (value.block_status != null ? BlockStatus.ADAPTER.encodedSizeWithTag(4, value.block_status) : 0)
                    + (value.block_normal_only != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.block_normal_only) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BlockConversationRequestBody value) throws IOException {
            if (value.conversation_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            }
            if (value.conv_short_id != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conv_short_id);
            }
            if (value.conversation_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
            }
            if (value.block_status != null) {
                BlockStatus.ADAPTER.encodeWithTag(writer, 4, value.block_status);
            }
            if (value.block_normal_only != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.block_normal_only);
            }
            // Unknown bytes go after the known fields, so a decoded message re-encodes with its
            // extra tags kept, though they may move relative to the known ones.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BlockConversationRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag yields -1 at the end of this message; a tag seen twice overwrites the
            // builder field, so the last value wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.conv_short_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        // The enum adapter throws for numbers BlockStatus does not know. Catching
                        // it here stops the whole message from failing, and the raw number is
                        // stored as a varint under tag 4, so re-encoding sends it back unchanged.
                        try {
                            builder.block_status(BlockStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 5:
                        builder.block_normal_only(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw according to its wire type and kept as an
                        // unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public BlockConversationRequestBody redact(BlockConversationRequestBody value) {
            // No field is marked sensitive, so redaction keeps every known field and only clears
            // the unknown bytes.
            Builder builder = value.newBuilder();

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
