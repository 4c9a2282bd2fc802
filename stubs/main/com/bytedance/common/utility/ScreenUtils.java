// Stand-in for ByteDance's common utility ScreenUtils: the screen size from the display metrics.
package com.bytedance.common.utility;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
