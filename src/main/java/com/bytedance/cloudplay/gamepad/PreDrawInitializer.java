/*
 * Performs one-time setup of GamePadView just before a draw. It picks a layout config, sizes a
 * default layout to the view, copies the config in edit mode, refreshes the layout, then loads
 * widget images and applies the global alpha.
 */
package com.bytedance.cloudplay.gamepad;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.bytedance.cloudplay.gamepad.layout.DefaultGamepadLayout;
import com.bytedance.cloudplay.gamepad.rocker.PadWidget;

class PreDrawInitializer implements ViewTreeObserver.OnPreDrawListener{

    final GamePadView view;
    final Context context;

    PreDrawInitializer(GamePadView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first, so this setup runs only once although pre-draw callbacks
        // come before every frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if(view.gamePadConfig==null) {
            view.gamePadConfig = new DefaultGamepadLayout();
        }
        // Only a DefaultGamepadLayout is sized from the container, and any other config is used as
        // given.
        if(view.gamePadConfig instanceof DefaultGamepadLayout){
            int width = view.getWidth();
            int height = view.getHeight();
            if(width==0||height==0){
                // Not laid out yet: measure against the display size
                WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                Display display = manager.getDefaultDisplay();
                Point outSize = new Point();
                display.getSize(outSize);
                view.measure(outSize.x, outSize.y);
                // The measured size replaces the zero width or height, so the layout gets a
                // nonzero container size.
                width = view.getMeasuredWidth();
                height = view.getMeasuredHeight();
            }
            Log.i("GamePadView","set container size:("+width+", "+height+")");
            ((DefaultGamepadLayout)view.gamePadConfig).setContainerSize(width, height);
            ((DefaultGamepadLayout)view.gamePadConfig).updateUnitSize(view.scale);
        }
        if(view.editMode) {
            // This runs after sizing, so the copied config sees the container size set above.
            GamePadView.EditableConfig.copyConfig(view.gamePadConfig,view.tipListener);
        }
        // The layout is refreshed before images are loaded and before the alpha taken from the
        // config is applied.
        view.refreshLayout();
        for(PadWidget widget: view.widgets){
            widget.loadImages(view.resLoader);
        }
        view.setWidgetAlpha(view.gamePadConfig.getGlobalAlpha());
        // Returning true lets the pending draw go ahead.
        return true;
    }

}
