/*
 * Static helpers: a lowercase hex MD5 digest of a string, and a check for one exact device brand
 * and model pair.
 */
package com.bytedance.bdoligame.common.util;

import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.core.base.log.AppLogger;

/**
 * 公共工具类
 */
public class CommonUtils {
    /**
     * hash small string via MD5
     *
     * @param in small string
     * @return MD5 value
     */
    public static String md5(String in) {
        // Null or empty input is returned as is instead of being hashed.
        if (TextUtils.isEmpty(in)) {
            return in;
        }
        byte[] hash;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            hash = md5.digest(in.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            AppLogger.error("CommonUtils", "stringToMd5 error: " + e.toString());
            // A digest failure is logged and yields null, so callers must handle null as well as
            // the passthrough.
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Bytes below 0x10 get a leading zero so each byte is exactly two hex characters, e.g.
            // 0x0A becomes 0a rather than a, giving 32 characters for the 16-byte digest.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    public static boolean isSmartisanDevice() {
        return "SMARTISAN".equals(Build.BRAND) && "DT2002C".equals(Build.MODEL);
    }
}
