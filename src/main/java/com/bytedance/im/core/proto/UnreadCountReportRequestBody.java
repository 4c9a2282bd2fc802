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
 * Reports the unread counts of an inbox's conversations, as of the cursor the device has pulled to.
 */
public final class UnreadCountReportRequestBody extends Message<UnreadCountReportRequestBody, UnreadCountReportRequestBody.Builder> {
    public static final ProtoAdapter<UnreadCountReportRequestBody> ADAPTER = new ProtoAdapter_UnreadCountReportRequestBody();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer inbox_type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long cursor;

    @WireField(
            tag = 3,
            adapter = "com.bytedance.im.core.proto.UnreadCountItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<UnreadCountItem> items;

    public UnreadCountReportRequestBody(Integer inbox_type, Long cursor, List<UnreadCountItem> items) {
        this(inbox_type, cursor, items, ByteString.EMPTY);
    }

    public UnreadCountReportRequestBody(Integer inbox_type, Long cursor, List<UnreadCountItem> items, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.inbox_type = inbox_type;
        this.cursor = cursor;
        this.items = Internal.immutableCopyOf("items", items);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.inbox_type = this.inbox_type;
        builder.cursor = this.cursor;
        builder.items = Internal.copyOf("items", this.items);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UnreadCountReportRequestBody)) {
            return false;
        }
        UnreadCountReportRequestBody o = (UnreadCountReportRequestBody) other;
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.inbox_type, o.inbox_type) && Internal.equals(this.cursor, o.cursor) && this.items.equals(o.items);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.inbox_type != null ? this.inbox_type.hashCode() : 0);
            result = result * 37 + (this.cursor != null ? this.cursor.hashCode() : 0);
            result = result * 37 + this.items.hashCode();
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.inbox_type != null) {
            builder.append(", inbox_type=").append(this.inbox_type);
        }
        if (this.cursor != null) {
            builder.append(", cursor=").append(this.cursor);
        }
        if (this.items != null && !this.items.isEmpty()) {
            builder.append(", items=").append(this.items);
        }
        return builder.replace(0, 2, "UnreadCountReportRequestBody{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UnreadCountReportRequestBody, Builder> {
        public Integer inbox_type;
        public Long cursor;
        public List<UnreadCountItem> items;

        public Builder() {
            items = Internal.newMutableList();
        }

        public Builder inbox_type(Integer inbox_type) {
            this.inbox_type = inbox_type;
            return this;
        }

        public Builder cursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public Builder items(List<UnreadCountItem> items) {
            Internal.checkElementsNotNull(items);
            this.items = items;
            return this;
        }

        @Override
        public UnreadCountReportRequestBody build() {
            return new UnreadCountReportRequestBody(inbox_type, cursor, items, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UnreadCountReportRequestBody extends ProtoAdapter<UnreadCountReportRequestBody> {
        ProtoAdapter_UnreadCountReportRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, UnreadCountReportRequestBody.class);
        }

        @Override
        public int encodedSize(UnreadCountReportRequestBody value) {
            return (value.inbox_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.inbox_type) : 0)
                    + (value.cursor != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.cursor) : 0)
                    + UnreadCountItem.ADAPTER.asRepeated().encodedSizeWithTag(3, value.items)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UnreadCountReportRequestBody value) throws IOException {
            if (value.inbox_type != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.inbox_type);
            }
            if (value.cursor != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cursor);
            }
            UnreadCountItem.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.items);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UnreadCountReportRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.inbox_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.cursor(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.items.add(UnreadCountItem.ADAPTER.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public UnreadCountReportRequestBody redact(UnreadCountReportRequestBody value) {
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.items, UnreadCountItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
