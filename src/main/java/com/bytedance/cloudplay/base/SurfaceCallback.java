/*
 * Logs the surface lifecycle under the SurfaceRenderView tag: the size on creation and on change,
 * and a warning on destruction. None of its methods draw on or change the surface.
 */
package com.bytedance.cloudplay.base;

import android.view.SurfaceHolder;

import com.bytedance.cloudplay.util.Logger2;

/**
 * SurfaceCallback, 输出 Surface 生命周期日志
 */
class SurfaceCallback implements SurfaceHolder.Callback {

  final SurfaceRenderView renderView;

  SurfaceCallback(SurfaceRenderView renderView) {
    this.renderView = renderView;
  }


  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    Logger2.info("SurfaceRenderView",
        "surface changed: size: (" + width + "," + height + ")");
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Reads the size from the holder's surface frame, as the changed callback's width and height
    // arguments are not available here.
    Logger2.info("SurfaceRenderView", "surface created: "
        + holder.getSurfaceFrame().width()
        + ", "
        + holder.getSurfaceFrame().height());
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    Logger2.warn("SurfaceRenderView", "surface destroyed");
  }
}
