/*
 * One-shot pre-draw hook that removes itself, then recomputes a RockerView's center, pad radius
 * and knob radius from its laid-out size and scale.
 */
package com.bytedance.cloudplay.gamepad.rocker;

import android.graphics.PointF;
import android.view.ViewTreeObserver;

class RockerSizeListener implements ViewTreeObserver.OnPreDrawListener {
    final RockerView rockerView;

    RockerSizeListener(RockerView rockerView) {
        this.rockerView = rockerView;
    }

    @Override
    public boolean onPreDraw() {
        rockerView.getViewTreeObserver().removeOnPreDrawListener(this);
        rockerView.center = new PointF(rockerView.getWidth() / 2f, rockerView.getHeight() / 2f);
        rockerView.radius = rockerView.getWidth() / 2f;
        rockerView.travelRadius = rockerView.getWidth() * rockerView.scale / 2f;
        // Returning false cancels this drawing pass.
        return false;
    }
}
