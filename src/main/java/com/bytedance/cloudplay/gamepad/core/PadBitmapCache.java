/*
 * Loads pad images by name from the app's assets as gamepad/<name>.png and keeps them in a
 * per-instance map of soft references, so the garbage collector may reclaim them. A missing,
 * unreadable or undecodable asset yields one shared fallback drawable. The static helper adds the
 * same fallback when the provider is null or returns null.
 */
package com.bytedance.cloudplay.gamepad.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bytedance.cloudplay.gamepad.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class PadBitmapCache implements BitmapProvider {

    /**
     * Keyed by image name; an entry is rebuilt when its referent was cleared or recycled.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();
    private Bitmap fallbackBitmap;

    private Bitmap loadBitmap(Context context, String imageName) {
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getAssets().open("gamepad/" + imageName + ".png");
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("PadResLoader", imageName + "load fail.");
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // decodeStream can return null without throwing, so both failure paths reach this
        // fallback.
        if (null == bitmap) {
            bitmap = getFallbackBitmap(context);
        }
        return bitmap;
    }

    @Override
    public Bitmap getBitmap(Context context, String imageName) {
        SoftReference<Bitmap> sr = bitmapCache.get(imageName);
        // Recycled bitmaps count as missing, so a widget that recycles a cached bitmap causes a
        // fresh decode on the next request.
        if (null == sr ||
                null == sr.get() ||
                sr.get().isRecycled()) {
            sr = new SoftReference<>(loadBitmap(context, imageName));
            bitmapCache.put(imageName, sr);
        }
        return sr.get();
    }

    private Bitmap getFallbackBitmap(Context context) {
        // Decoded lazily once and reused for every failed name until it is recycled.
        if (null == fallbackBitmap ||
                fallbackBitmap.isRecycled()) {
            fallbackBitmap = BitmapFactory.
                    decodeResource(context.getResources(),
                            R.drawable.pad_bg_load_fail);
        }
        return fallbackBitmap;
    }

    public static Bitmap getBitmapOrFallback(BitmapProvider provider, Context context, String imageName) {
        // Without a provider, each call decodes a new fallback instead of reusing a cached one.
        if (provider == null) {
            return BitmapFactory.
                    decodeResource(context.getResources(),
                            R.drawable.pad_bg_load_fail);
        }
        Bitmap bitmap = provider.getBitmap(context, imageName);
        return null != bitmap ? bitmap :
                BitmapFactory.
                        decodeResource(context.getResources(),
                                R.drawable.pad_bg_load_fail);
    }
}
