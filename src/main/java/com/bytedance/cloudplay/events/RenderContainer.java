/*
 * Supplies the View that a StreamSession renders its frames into.
 */
package com.bytedance.cloudplay.events;

import android.view.View;

public interface RenderContainer {

    /**
     * 获取用于绘制图像的{@link View}对象。
     */
    View getRenderView();
}
