/*
 * Holds one named server setting whose value is plain text, and converts it to and from protocol
 * buffer bytes. The object is immutable. newBuilder copies both strings and any unknown fields
 * into a Builder, and build makes a new instance. The nested adapter writes conf_name under tag 1,
 * then conf_value under tag 2, then any unknown bytes. It reads them back in whatever order they
 * arrive, so callers get the same object regardless of field order on the wire.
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
 * One server setting of the IM client: its name and its value as text.
 */
public final class Config extends Message<Config, Config.Builder> {
    public static final ProtoAdapter<Config> ADAPTER = new ProtoAdapter_Config();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conf_name;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String conf_value;

    public Config(String conf_name, String conf_value) {
        this(conf_name, conf_value, ByteString.EMPTY);
    }

    public Config(String conf_name, String conf_value, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conf_name = conf_name;
        this.conf_value = conf_value;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conf_name = this.conf_name;
        builder.conf_value = this.conf_value;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Config)) {
            return false;
        }
        Config o = (Config) other;
        // Both strings and the unknown bytes must match; the order of the checks does not change
        // the result, only how soon a mismatch stops the comparison.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.conf_name, o.conf_name) && Internal.equals(this.conf_value, o.conf_value);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the superclass field, with 0 meaning not yet computed. conf_name
        // is folded in before conf_value, each step multiplying by 37, so swapping the two strings
        // generally changes the hash.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (this.conf_name != null ? this.conf_name.hashCode() : 0);
            result = result * 37 + (this.conf_value != null ? this.conf_value.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.conf_name != null) {
            builder.append(", conf_name=").append(this.conf_name);
        }
        if (this.conf_value != null) {
            builder.append(", conf_value=").append(this.conf_value);
        }
        // The fields are joined with leading ", " marks and the first one is replaced by the class
        // prefix. For example, name "a" and value "1" give "Config{conf_name=a, conf_value=1}",
        // and two nulls give "Config{}".
        return builder.replace(0, 2, "Config{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Config, Builder> {
        public String conf_name;
        public String conf_value;

        public Builder() {
        }

        public Builder conf_name(String conf_name) {
            this.conf_name = conf_name;
            return this;
        }

        public Builder conf_value(String conf_value) {
            this.conf_value = conf_value;
            return this;
        }

        @Override
        public Config build() {
            return new Config(conf_name, conf_value, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Config extends ProtoAdapter<Config> {
        ProtoAdapter_Config() {
            super(FieldEncoding.LENGTH_DELIMITED, Config.class);
        }

        @Override
        public int encodedSize(Config value) {
            // For conf_name "mode" and conf_value "on", this is (1+1+4) + (1+1+2) = 10 bytes. Each
            // string costs a key byte, a length byte and its UTF-8 bytes, plus any unknown bytes.
            return (value.conf_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conf_name) : 0)
                    + (value.conf_value != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.conf_value) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Config value) throws IOException {
            if (value.conf_name != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conf_name);
            }
            if (value.conf_value != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.conf_value);
            }
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Config decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Stops when nextTag returns -1. A repeated tag replaces the earlier string, so only
            // the last name or value read is kept.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.conf_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.conf_value(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags other than 1 and 2 are read raw by wire type and kept, so they are
                        // written back by encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public Config redact(Config value) {
            // Neither string is marked sensitive, so the name and value stay and only unknown
            // fields are removed.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
