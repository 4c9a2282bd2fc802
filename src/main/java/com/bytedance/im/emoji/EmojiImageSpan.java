/*
 * Draws an emoji drawable in place of text, but only over ranges whose text starts with '[',
 * centred vertically on the line and padded by side margins. getSize must run before draw. It
 * caches the drawable bounds that draw needs for its width check. It also rewrites the line's font
 * metrics so the line is tall enough for the drawable.
 */
package com.bytedance.im.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public class EmojiImageSpan extends ImageSpan {
    /**
     * Filled in by getSize; draw returns without drawing while bounds is still null.
     */
    private Drawable emojiDrawable;
    private Rect bounds;

    public EmojiImageSpan(Drawable b) {
        super(b);
    }

    /**
     * Extra pixels before and after the drawable, counted both in getSize's width and in draw's x
     * offset.
     */
    public int leftMargin;
    public int rightMargin;


    /**
     * Checks the whole text for emptiness but only the spanned range for the leading '['; a false
     * result gives zero width and no drawing.
     */
    private boolean isBracketedEmoji(CharSequence text, int start, int end) {

        if (TextUtils.isEmpty(text)) {
            return false;
        }

        CharSequence charSequence = text.subSequence(start, end);
        String originStr = charSequence.toString();

        return originStr.startsWith("[");
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        if (!isBracketedEmoji(text, start, end)){
            return;
        }

        if (canvas != null && bounds != null) {

            // Skips drawing when the emoji plus margins would pass the canvas's right edge, e.g.
            // x=100, margins 2+2 and width 46 gives 150, over a canvas 140 wide.
            if (x + leftMargin + (bounds.right - bounds.left) + rightMargin > canvas.getWidth()) {
                return;
            }
        } else {
            return;
        }


        float newX = x + leftMargin;

        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Center the drawable on the vertical middle of the text line
        int transY = (fm.descent + y + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // 加入一个小数0.5（四舍五入）
        transY += 0.5f;

        canvas.translate(newX, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {

        if (!isBracketedEmoji(text, start, end)){
            return 0;
        }

        emojiDrawable = getDrawable();
        bounds = emojiDrawable.getBounds();

        // For a drawable 46 high and font top -40, bottom 10: drHeight 23, centerY 12, so ascent
        // and top become -35 and bottom and descent become 11.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
            int fontHeight = fmi.bottom - fmi.top;
            int drHeight = (bounds.bottom - bounds.top ) / 2;
            int centerY = fontHeight / 4;

            fontMetricsInt.ascent = -drHeight - centerY;
            fontMetricsInt.top = fontMetricsInt.ascent;
            fontMetricsInt.bottom = drHeight - centerY;
            fontMetricsInt.descent = drHeight - centerY;
        }

        // bounds.right is the drawable width here because EmojiManager always sets bounds starting
        // at 0.
        return (bounds.right + leftMargin + rightMargin);
    }
}
