/*
 * Adapts UiUtils.InsetsApplyListener to the AndroidX insets callback and hands the listener a
 * fresh copy of the padding the view had when applyWindowInsets was called. Because each dispatch
 * gets its own copy, a listener that edits it cannot change what later dispatches see.
 */
package com.bytedance.bdoligame.common.util;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

final class InsetsListenerWrapper implements OnApplyWindowInsetsListener {
    final UiUtils.RelativePadding padding;
    final UiUtils.InsetsApplyListener listener;

    InsetsListenerWrapper(UiUtils.InsetsApplyListener listener,
                          UiUtils.RelativePadding padding) {
        this.listener = listener;
        this.padding = padding;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        this.listener.onApplyInsets(view, insets, new UiUtils.RelativePadding(this.padding));
        // Returns the original insets rather than the listener's result, so nothing is reported as
        // consumed here.
        return insets;
    }
}
