/*
 * Decides whether a bitmap is one solid color. Each row is read into a buffer and compared with a
 * row filled with the reference color, stopping at the first row that differs; a match is logged
 * with the color in hex.
 */
package com.bytedance.bytewebview.blank;

import android.graphics.Bitmap;

import com.bytedance.bytewebview.log.ByteWebLog;

import java.util.Arrays;

public class PixelBlankDetector implements BlankDetector {

    /**
     * Reference color; 0 means the bitmap's own top-left pixel is used instead.
     */
    private int color = 0;

    public PixelBlankDetector(int color) {
        this.color = color;
    }


    /**
     * 判断是否为纯色(白屏)
     */
    public boolean isBlank(Bitmap bitmap) {
        if (bitmap == null) {
            // A null bitmap counts as blank, while a zero-sized one counts as not blank.
            return true;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        // Example: constructed with 0, p becomes whatever pixel (0,0) holds.
        int p = color != 0 ? color : bitmap.getPixel(0, 0);
        int[] expected = new int[w];
        Arrays.fill(expected, p);
        // One row buffer is reused for every row, so memory grows with the width only.
        int[] pixels = new int[w];
        boolean result = true;
        for (int i = 0; i < h; i++) {
            // Reads row i, w pixels wide with stride w, into the buffer.
            bitmap.getPixels(pixels, 0, w, 0, i, w, 1);
            // Example: width 3, p 0xFFFFFFFF and row {0xFFFFFFFF, 0xFFFFFFFF, 0xFFF0F0F0} differ,
            // so the result is false and later rows are not read.
            if (!Arrays.equals(expected, pixels)) {
                result = false;
                break;
            }
        }
        if (result) {
            ByteWebLog.info("PixBlankDetector",
                    "PixBlankDetector detect white screen , color : " + Integer.toHexString(p));
        }
        return result;
    }
}
