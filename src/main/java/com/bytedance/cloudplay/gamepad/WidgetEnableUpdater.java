/*
 * Applies the GamePadView's overlayEnabled flag to each widget and then mirrors that flag into
 * tipsVisible.
 */
package com.bytedance.cloudplay.gamepad;

import com.bytedance.cloudplay.gamepad.rocker.PadWidget;

class WidgetEnableUpdater implements Runnable {
    final GamePadView view;

    WidgetEnableUpdater(GamePadView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for(PadWidget widget: view.widgets){
            // Widgets whose config is disabled are left untouched, so this toggle never enables
            // them.
            if(view.gamePadConfig.getWidgetConfig(widget.getWidgetId()).isEnable()){
                widget.setEnableWidget(view.overlayEnabled);
            }
        }
        view.tipsVisible = view.overlayEnabled;
    }
}
