/*
 * Measures with the width spec in both directions, so a cell 120 pixels wide is also 120 tall,
 * whatever height the layout asks for.
 */
package com.bytedance.bdoligame.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A view as tall as it is wide (the selection masks over the album grid's cells). */
public class SquareView extends View {
    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
