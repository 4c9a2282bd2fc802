// Stand-in for libyuv (com.bytedance.xplay.libyuv): pixel-format conversion done in Java.
package com.bytedance.xplay.libyuv;

public final class YuvUtil {
    private YuvUtil() {
    }

    /**
     * Converts an I420 frame (Y plane, then U and V planes at half size) to four bytes per pixel,
     * alpha, red, green, blue, so that a big-endian read gives ARGB ints; the format code libyuv
     * takes is not needed here.
     */
    public static int I420ToRgba(int format, byte[] src, byte[] dst, int width, int height) {
        int frameSize = width * height;
        int chromaWidth = (width + 1) / 2;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        if (src == null || dst == null || src.length < frameSize + 2 * chromaSize || dst.length < frameSize * 4) {
            return -1;
        }
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = src[row * width + col] & 0xff;
                int chroma = (row / 2) * chromaWidth + col / 2;
                int u = (src[frameSize + chroma] & 0xff) - 128;
                int v = (src[frameSize + chromaSize + chroma] & 0xff) - 128;
                int c = y - 16;
                int r = clamp((298 * c + 409 * v + 128) >> 8);
                int g = clamp((298 * c - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * c + 516 * u + 128) >> 8);
                int out = (row * width + col) * 4;
                dst[out] = (byte) 0xff;
                dst[out + 1] = (byte) r;
                dst[out + 2] = (byte) g;
                dst[out + 3] = (byte) b;
            }
        }
        return 0;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
