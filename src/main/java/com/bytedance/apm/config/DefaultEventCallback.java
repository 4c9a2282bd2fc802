/*
 * compressEnabled is read from the builder on each call, so a later change to it takes effect;
 * null data comes back as null.
 */
package com.bytedance.apm.config;

import com.bytedance.services.apm.api.ByteTransformer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/** A config's default body transformer: gzip when the config asks for compression, else as is. */
class DefaultEventCallback implements ByteTransformer {
    private final ApmConfig.ApmConfigBuilder builder;

    DefaultEventCallback(ApmConfig.ApmConfigBuilder builder) {
        this.builder = builder;
    }

    @Override
    public byte[] transform(byte[] data) {
        if (!builder.compressEnabled || data == null) {
            return data;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream before toByteArray writes its trailer; an IO error returns the
        // data uncompressed.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return data;
        }
        return out.toByteArray();
    }
}
