// Stand-in for the preload cache SDK's helper: logs each hit of a preloaded URL.
package com.bytedance.news.preload.cache;

import android.util.Log;

public final class PreloadCacheHelper {
    private PreloadCacheHelper() {
    }

    public static void onCacheHit(String url) {
        Log.d("PreloadCache", "hit " + url);
    }
}
