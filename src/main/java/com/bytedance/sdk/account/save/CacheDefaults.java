/*
 * Holds the fallback cache limit of 30 that CacheConfig reads on each call.
 */
package com.bytedance.sdk.account.save;

public class CacheDefaults {

    /**
     * 最大缓存默认值
     */
    public static int defaultMaxCache = 30;
}
