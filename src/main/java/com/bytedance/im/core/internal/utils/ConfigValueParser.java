/*
 * Static reader for one option of the client.
 */
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.bridge.IMClient;

/**
 * Reads list settings of the client options.
 */
public final class ConfigValueParser {
    private ConfigValueParser() {
    }

    /** The inbox ids the client pulls, from the options' priorities; null when there are none. */
    public static int[] getIds() {
        int[] ids = IMClient.getInstance().getOptions().priorities;
        // Null and an empty array both give null, so callers need to test only for null. Otherwise
        // the options' own array is returned, not a copy.
        return ids == null || ids.length == 0 ? null : ids;
    }
}
