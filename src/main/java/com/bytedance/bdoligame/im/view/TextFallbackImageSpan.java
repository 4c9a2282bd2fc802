/*
 * An image span that shows a drawable centered on the text or, when there is no drawable, draws
 * the span's own characters in a fixed color so that the layout keeps their width. In both cases
 * extraWidth is added to the reported size, which widens the space after the content.
 */
package com.bytedance.bdoligame.im.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextFallbackImageSpan extends ImageSpan {

    private final int textColor;

    /**
     * Extra pixels added to the span width in both modes; it changes only the size, not where the
     * content is drawn.
     */
    private int extraWidth;

    public TextFallbackImageSpan(@Nullable Drawable drawable, @ColorInt int textColor,
                                 int extraWidth) {
        super(drawable, ALIGN_CENTER);

        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();

            // 设置合理的显示尺寸
            drawable.setBounds(0, 0, Math.max(intrinsicWidth, 0), Math.max(intrinsicHeight, 0));
        }

        this.textColor = textColor;
        this.extraWidth = extraWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (getDrawable() == null) {
            // The paint is shared with the surrounding text, so its color is restored after
            // drawing the fallback text.
            canvas.save();
            // 当图片不存在时，通过Span里的文本对图片位置进行占位，并设置文本的颜色，这个地方和字体大小无关
            int prevColor = paint.getColor();
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x, y, paint);
            // 画图结束后需要将paint的颜色恢复回来，保持和参数中传入的paint保持一致
            paint.setColor(prevColor);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (getDrawable() == null) {
            // 当图片没加载出来时，通过设置Span的尺寸为Span里子文本的尺寸来进行图片加载前的占位
            // 子文本尺寸的计算要根据该图片上下文处字体大小进行测量，保证字体大小一致
            int measureTextWidth = (int) paint.measureText(text, start, end);
            return measureTextWidth+extraWidth;
        } else {
            // 当图片加载出来时，使用图片真实尺寸作为Span尺寸
            return getDrawable().getBounds().right+extraWidth;
        }
    }
}
