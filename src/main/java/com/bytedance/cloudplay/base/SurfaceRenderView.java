/*
 * Offers a SurfaceView as the RenderContainer, which returns itself as the render view. Both
 * shorter constructors chain to the three-argument one, which calls initSurface. So the z-order
 * setting and the logging callback are set up exactly once, whichever constructor is used.
 */
package com.bytedance.cloudplay.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.bytedance.cloudplay.events.RenderContainer;

/**
 * 渲染视图
 */
class SurfaceRenderView extends SurfaceView implements RenderContainer {

    public SurfaceRenderView(Context context) {
        this(context, null);
    }

    private void initSurface() {
        // Puts this surface above an ordinary SurfaceView in the same window while keeping it
        // under the window's own views.
        setZOrderMediaOverlay(true);

        getHolder().addCallback(new SurfaceCallback(this));
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initSurface();
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
