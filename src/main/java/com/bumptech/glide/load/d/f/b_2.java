/*
 * Glide transcoder that turns a Bitmap resource into a BitmapDrawable resource tied to the
 * Resources given at construction. LazyBitmapDrawableResource.obtain builds the drawable.
 */
package com.bumptech.glide.load.d.f;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Preconditions;

public class b_2 implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    private final Resources a;

    public b_2(Resources resources) {
        // A null Resources fails here, at construction, rather than later when transcode runs.
        Preconditions.checkNotNull(resources);
        this.a = resources;
    }

    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
        return LazyBitmapDrawableResource.obtain(this.a, toTranscode);
    }
}
