/*
 * One-shot attach listener: the first time its view is attached, it removes itself and asks for
 * window insets to be dispatched to that view again.
 */
package com.bytedance.bdoligame.common.util;

import android.view.View;

import androidx.core.view.ViewCompat;

final class AttachInsetsRequester implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View attachedView) {
        // Removing the listener first means later re-attachments do not request insets again.
        attachedView.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(attachedView);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
