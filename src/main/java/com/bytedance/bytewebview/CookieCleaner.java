/*
 * Lazily creates one shared instance with double-checked locking, and removes every cookie held by
 * the platform's process-wide CookieManager.
 */
package com.bytedance.bytewebview;

import android.webkit.CookieManager;

public class CookieCleaner {

    /**
     * Volatile, so a thread that skips the lock sees a fully built instance.
     */
    private static volatile CookieCleaner instance = null;

    public static CookieCleaner getInstance() {
        if (instance == null) {
            synchronized(CookieCleaner.class) {
                if (instance == null) {
                    instance = new CookieCleaner();
                }
            }
        }
        return instance;
    }

    public void clearCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookie();
    }
}
