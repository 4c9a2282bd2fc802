/*
 * Draws its text twice: first normally, then through a second TextView whose alpha and colour can
 * be set separately, painting a tinted copy over the text. The copy is never added to a view
 * hierarchy, so this view drives it by hand. It copies the text and size in onMeasure, sets the
 * bounds in onLayout and draws it in onDraw.
 */
package com.bytedance.bdoligame.play.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class WaterMarkTextView : AppCompatTextView  {
    // Second text view drawn on top of this one, mirroring its text and layout
    private var borderTextView: TextView

    constructor(context: Context) : super(context) {
        borderTextView = TextView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        borderTextView = TextView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        borderTextView = TextView(context, attrs, defStyleAttr)
    }

    /**
     * This changes only the overlay copy; the base text keeps its own colour.
     */
    fun setTextStyle(alpha: Float, color: Int) {
        borderTextView.alpha = alpha

        borderTextView.setTextColor(color)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        borderTextView.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only the width and height of these bounds matter for drawing, since draw paints the copy
        // at this view's own canvas origin.
        borderTextView.layout(left, top, right, bottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The copy is not told when setText runs, so its text is synced here; a change also
        // requests a redraw so the copy repaints.
        if (borderTextView.text != this.text) {
            borderTextView.text = text
            this.postInvalidate()
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The copy is measured with the same specs so that its size follows this view.
        borderTextView.measure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
       super.setLayoutParams(params)
        borderTextView.layoutParams = params
    }
}
