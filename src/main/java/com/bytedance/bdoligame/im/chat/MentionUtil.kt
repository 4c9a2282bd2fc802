/*
 * Turns a mention name into a span whose characters stay the name but are drawn as a bitmap of
 * that name on a light grey background. attachTo must run first: it copies the EditText's paint,
 * width and spacing into a private DynamicLayout. renderToDrawable then refills, resizes and draws
 * that layout for each name.
 */
package com.bytedance.bdoligame.im.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Editable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.widget.EditText
import app.core.base.log.AppLogger
import kotlin.math.ceil

class MentionUtil {

    /**
     * Width of the EditText's layout at attach time; a rendered mention never gets wider than this
     * and wraps instead.
     */
    private var maxWidth = 0
    /**
     * Wraps a private SpannableStringBuilder that renderToDrawable clears and refills for each
     * name; the layout is recreated whenever the needed width changes.
     */
    private lateinit var layout: DynamicLayout
    private lateinit var textPaint: TextPaint

    private val clipPath = Path()
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Colours the whole string with the EditText paint's current colour, so the drawn name keeps
     * that colour.
     */
    private fun buildColoredText(string: String): Spannable {
        val spanString = SpannableString(string)
        spanString.setSpan(
            ForegroundColorSpan(textPaint.color),
            0,
            spanString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    /**
     * Must run after the EditText has been laid out, since it reads editText.layout; it also
     * clears the EditText's current text.
     */
    fun attachTo(editText: EditText) {
        editText.setText(null)
        val textLayout = editText.layout
        fillPaint.color = Color.parseColor("#E0E0E0")
        textPaint = textLayout.paint
        maxWidth = textLayout.width
        layout = DynamicLayout(
            SpannableStringBuilder(),
            textLayout.paint,
            textLayout.width,
            textLayout.alignment,
            textLayout.spacingMultiplier,
            textLayout.spacingAdd,
            true
        )
        editText.setEditableFactory(Editable.Factory.getInstance())
    }

    /**
     * Builds a span that shows [name] as an image of its coloured text.
     * @return The span, or null if it could not be built.
     */
    fun toMentionSpan(name: String): Spannable? {
        return try {
            // The span's characters remain the plain name, so the text content still reads as the
            // name while the ImageSpan draws the picture over it.
            val mentionSpan = SpannableString.valueOf("${name}")
            mentionSpan.setSpan(
                ImageSpan(renderToDrawable(buildColoredText(name))),
                0,
                mentionSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mentionSpan
        } catch (e: Exception) {
            // Any failure is logged and turned into null, such as attachTo not having run or an
            // empty name giving a zero-width bitmap.
            AppLogger.error("MentionUtil", e.toString())
            null
        }
    }

    /**
     * Render Spannable to Drawable, which can be used in any span to show the text with styles.
     * @return The rendered Drawable.
     * @throws IllegalAccessException if [attachTo] has not been called yet.
     */
    private fun renderToDrawable(sequence: CharSequence): Drawable {
        if (!::layout.isInitialized) {
            AppLogger.error("MentionUtil", "have to init")
            throw IllegalAccessException()
        }
        (layout.text as SpannableStringBuilder).clear()
        (layout.text as SpannableStringBuilder).append(sequence)
        // adjust the width
        val targetWidth = ceil(textPaint.measureText(layout.text, 0, layout.text.length)).toInt()
        if (targetWidth != layout.width) {
            layout = DynamicLayout(
                layout.text,
                layout.paint,
                targetWidth.coerceAtMost(maxWidth),
                layout.alignment,
                layout.spacingMultiplier,
                layout.spacingAdd,
                true
            )
        }
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        val bounds = Rect(0, 0, bitmap.width, bitmap.height)
        clipPath.reset()
        clipPath.addRect(RectF(bounds), Path.Direction.CCW)
        // the highlight path covers the whole bitmap and paints the background
        layout.draw(Canvas(bitmap), clipPath, fillPaint, 0)
        return BitmapDrawable(bitmap).apply {
            // ImageSpan sizes itself from the drawable's bounds, so they must cover the full
            // bitmap.
            this.bounds = bounds
        }
    }

}
