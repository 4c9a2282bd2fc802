/*
 * Glide ResourceTranscoder from a GifDrawable resource to a byte-array resource.
 */
package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.ByteBufferUtil;

/**
 * Transcodes a resource into raw bytes taken from its getBuffer() buffer.
 */
public class d_2 implements ResourceTranscoder<GifDrawable, byte[]> {
    @Override
    public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
        // ByteBufferUtil.toBytes turns the drawable's ByteBuffer into a byte array, which is then
        // wrapped in a BytesResource for Glide.
        return new BytesResource(ByteBufferUtil.toBytes(toTranscode.get().getBuffer()));
    }
}
