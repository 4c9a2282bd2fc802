/*
 * Runnable posted by ButtonPadView.setBitmaps that shows the normal bitmap once the view's message
 * queue runs it.
 */
package com.bytedance.cloudplay.gamepad.rocker;

class BitmapRefresher implements Runnable {

    final ButtonPadView view;

    BitmapRefresher(ButtonPadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setImageBitmap(view.normalBitmap);
    }
}
