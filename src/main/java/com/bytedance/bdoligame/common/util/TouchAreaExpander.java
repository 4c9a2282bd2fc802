/*
 * Enlarges a view's tappable area by a fixed number of pixels on every side and installs the
 * result as the parent's touch delegate. It runs through the parent's post, so the hit rect is
 * read later rather than inside the calling code.
 */
package com.bytedance.bdoligame.common.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    final View view;
    final int expandPx;
    final View parentView;

    TouchAreaExpander(View mView, int px, View parentView) {
        this.view = mView;
        this.expandPx = px;
        this.parentView = parentView;
    }

    @Override
    public void run() {
        Rect rect = new Rect();
        view.getHitRect(rect);
        rect.left = rect.left - expandPx;
        rect.top = rect.top - expandPx;
        rect.bottom = rect.bottom + expandPx;
        rect.right = rect.right + expandPx;
        // A parent holds only one touch delegate, so this replaces any delegate set earlier,
        // including one set for a sibling.
        parentView.setTouchDelegate(new TouchDelegate(rect, view));
    }
}
