/*
 * Holds integer identifiers for the minimum width and minimum height dimension resources.
 */
package com.bytedance.applog;

public final class R$dimen {
    public static final int mohist_utility_large_pad_min_height = 2131165460;
    public static final int mohist_utility_large_pad_min_width = 2131165461;

    private R$dimen() {
    }
}
