package com.bumptech.glide.load.d.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.h.l;
import com.bumptech.glide.load.b.H;
import com.bumptech.glide.load.d.a.s;
import com.bumptech.glide.load.k_2;

/**
 * Wraps a decoded Bitmap resource as a BitmapDrawable tied to the Resources given at construction.
 */
public class b_2 implements e_2<Bitmap, BitmapDrawable> {
    private final Resources a;

    public b_2(Resources resources) {
        // Fails at construction rather than at first transcode when resources is missing.
        l.a(resources);
        this.a = resources;
    }

    @Override
    public H<BitmapDrawable> a(H<Bitmap> toTranscode, k_2 options) {
        return s.a(this.a, toTranscode);
    }
}
