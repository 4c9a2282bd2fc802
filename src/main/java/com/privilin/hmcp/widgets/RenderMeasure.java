/*
 * Fits the video's rectangle, after rotation and sample aspect ratio, inside the size the parent
 * offers. The result goes to measuredWidth and measuredHeight, and while either video or offered
 * size is zero the offered size is kept as is.
 */
package com.privilin.hmcp.widgets;

import android.view.View;

/** The size a render view takes inside what its parent offers, keeping the video's shape. */
final class RenderMeasure {
    int videoWidth;
    int videoHeight;
    int sarNum;
    int sarDen;
    int rotation;
    int aspectRatio;
    int measuredWidth;
    int measuredHeight;

    void measure(int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = View.MeasureSpec.getSize(heightSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            int w = videoWidth;
            int h = videoHeight;
            if (rotation == 90 || rotation == 270) {
                w = videoHeight;
                h = videoWidth;
            }
            if (sarNum > 0 && sarDen > 0) {
                w = w * sarNum / sarDen;
            }
            // Compares the two shapes by cross-multiplying in long; for example, a 1920x1080 video
            // offered 1080x1920 gives 3686400 > 1166400, so the height becomes 1080*1080/1920 =
            // 607.
            if ((long) w * height > (long) h * width) {
                height = (int) ((long) width * h / w);
            } else {
                width = (int) ((long) height * w / h);
            }
        }
        measuredWidth = width;
        measuredHeight = height;
    }
}
