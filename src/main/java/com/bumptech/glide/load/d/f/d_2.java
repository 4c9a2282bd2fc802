package com.bumptech.glide.load.d.f;

import com.bumptech.glide.load.b.H;
import com.bumptech.glide.load.k_2;

/**
 * Transcodes a resource into raw bytes taken from its b() buffer.
 */
public class d_2 implements e_2<com.bumptech.glide.load.d.e.c_2, byte[]> {
    @Override
    public H<byte[]> a(H<com.bumptech.glide.load.d.e.c_2> toTranscode, k_2 options) {
        // The returned resource owns the produced byte array; the source resource is not recycled
        // here.
        return new com.bumptech.glide.load.d.b.b_2(com.bumptech.glide.h.a_2.a(toTranscode.get().b()));
    }
}
