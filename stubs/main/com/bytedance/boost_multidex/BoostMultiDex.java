/*
 * Every call to install does nothing here, while the library's install loads the app's secondary
 * dex files on runtimes that lack built-in multidex.
 */
package com.bytedance.boost_multidex;

import android.content.Context;

/**
 * Stand-in for the multidex installer, which only API 19 and below need: on the JVM every class
 * is on the class path already, so there is nothing to install.
 */
public final class BoostMultiDex {
    private BoostMultiDex() {
    }

    public static void install(Context context) {
    }
}
