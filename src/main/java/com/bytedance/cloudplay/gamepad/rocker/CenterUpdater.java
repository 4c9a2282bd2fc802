/*
 * Runnable that sets a DirectionPadView's center to its midpoint and its radius to half its
 * shorter side, then requests a redraw from any thread.
 */
package com.bytedance.cloudplay.gamepad.rocker;

import android.graphics.PointF;

class CenterUpdater implements Runnable {

    final DirectionPadView view;

    CenterUpdater(DirectionPadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.center = new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
        view.radius = Math.min(view.getWidth(), view.getHeight()) / 2f;
        view.postInvalidate();
    }
}
