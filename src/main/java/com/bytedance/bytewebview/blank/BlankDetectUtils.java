/*
 * Tells, on the main thread, whether a view is drawn as one solid color. It reads the view's
 * drawing cache bitmap, takes the top-left pixel as the reference and lets PixelBlankDetector
 * compare every pixel against it. The result carries a status code, the bitmap config and the
 * reference color. The drawing cache is enabled only for the check and turned off again in finally
 * if it was off before.
 */
package com.bytedance.bytewebview.blank;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;

public class BlankDetectUtils {
    /**
     * Set once at class load: the API 19 subclass on KitKat and above, the base class below.
     */
    static LegacyPixelHelper helper;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            helper = new Api19PixelHelper();
        } else {
            helper = new LegacyPixelHelper();
        }
    }

    public static int getBlankStatus(WebView webView) {
        // Returns just the status code of a full detection on the given view.
        return detectBlank(webView).status;
    }

    public static BlankDetectResult detectBlank(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        // Throws unless called on the main looper's thread, where the view's drawing is read.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("current thread is not main thread");
        }
        // The original state is kept so finally undoes only the change made here.
        boolean isDrawingCacheEnabled = view.isDrawingCacheEnabled();
        BlankDetectResult blankDetectResult = new BlankDetectResult();
        try {
            if (!isDrawingCacheEnabled) {
                view.setDrawingCacheEnabled(true);
            }
            Bitmap cache = view.getDrawingCache();
            if (cache != null) {
                int w = cache.getWidth();
                int h = cache.getHeight();
                blankDetectResult.config = cache.getConfig();
                if (w > 0 && h > 0) {
                    // The top-left pixel becomes the reference color that every other pixel is
                    // compared with.
                    int firstPixel = cache.getPixel(0, 0);
                    blankDetectResult.color = firstPixel;
                    PixelBlankDetector pixelBlankDetector = new PixelBlankDetector(firstPixel);
                    boolean isPixelSame = pixelBlankDetector.isBlank(cache);
                    // Example: a 1080x1920 page painted all white matches on every row, so status
                    // is 1; one differing pixel anywhere gives 2.
                    blankDetectResult.status = isPixelSame ? 1 : 2;
                    return blankDetectResult;
                }
            }

        } catch (Throwable e) {
            // Any Throwable, including running out of memory while building the cache, gives
            // status 3 instead of propagating.
            ByteWebLog.error("BlankDetectWebViewUtils", "isViewPureColor", e);
            blankDetectResult.status = 3;
            return blankDetectResult;
        } finally {
            // Runs on every path, including the early returns above, so the view is left as it was
            // found.
            if (!isDrawingCacheEnabled) {
                view.setDrawingCacheEnabled(false);
            }
        }
        // no drawing cache or an empty one
        blankDetectResult.status = 2;
        return blankDetectResult;
    }

    @TargetApi(19)
    private static class Api19PixelHelper extends LegacyPixelHelper {

    }

    private static class LegacyPixelHelper {

    }

    /**
     * When no usable cache exists, config stays null and color stays 0.
     */
    public static class BlankDetectResult {
        public Bitmap.Config config;
        public int color;
        // 1: single color, 2: not a single color or no drawing cache, 3: detection failed
        public int status;
    }
}
