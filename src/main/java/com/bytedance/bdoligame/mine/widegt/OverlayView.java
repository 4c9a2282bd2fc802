/*
 * Paints the dimmed mask over the clip area. Four rectangles cover everything outside a centered
 * square whose side is the width minus twice horizontalPadding. Four corner pieces then fill the
 * square between its corners and the ellipse inscribed in it, so the clear area is round.
 * toggleOverlayColor swaps the fill between two colors. The square uses the same formula as
 * ClipZoomImageView's crop square, so the two line up when both get the same horizontalPadding.
 */
package com.bytedance.bdoligame.mine.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {

    private int borderColor = Color.parseColor("#FFFFFF");
    private int strokeWidth = 0;
    /**
     * The color of the dimmed area around the clip layout
     */
    private int overlayColor = Color.parseColor("#80000000");
    private int highlightColor = Color.parseColor("#000000");
    /**
     * The fill color onDraw uses; it starts as the overlay color.
     */
    private int currentColor = overlayColor;

    private Paint paint = new Paint();

    private int horizontalPadding;


    private Path path;
    private RectF cornerRect;
    private int squareTop;
    private int squareSize;


    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        path = new Path();
        cornerRect = new RectF();
    }

    /**
     * Each call flips between overlayColor and highlightColor and redraws.
     */
    public void toggleOverlayColor() {
        if (currentColor == overlayColor) {
            currentColor = highlightColor;
        } else {
            currentColor = overlayColor;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Recomputed on every draw, so a size change or a new padding takes effect at the next
        // redraw.
        squareSize = getWidth() - (horizontalPadding << 1);
        squareTop = (getHeight() - squareSize) >> 1;

        paint.setColor(currentColor);
        paint.setStyle(Paint.Style.FILL);

        // Left strip, right strip, then the top and bottom bands between them.
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, squareTop, paint);
        canvas.drawRect(horizontalPadding, getHeight() - squareTop, getWidth() - horizontalPadding, getHeight(), paint);
        // The square's bounds; the arcs are quarters of the ellipse inscribed in it.
        cornerRect.set(horizontalPadding, squareTop, getWidth() - horizontalPadding, getHeight() - squareTop);

        // Top-left piece: from the corner down to the middle of the left edge, along the arc from
        // 180 to 270 degrees to the middle of the top edge, then back to the corner. The other
        // three pieces repeat this at 270, 0 and 90 degrees.
        path.moveTo(horizontalPadding, squareTop);
        path.lineTo(horizontalPadding, getHeight() >> 1);
        path.arcTo(cornerRect, 180, 90);
        path.lineTo(horizontalPadding, squareTop);
        canvas.drawPath(path, paint);
        // The reset clears the path so the next piece starts empty.
        path.reset();

        path.moveTo(getWidth() - horizontalPadding, squareTop);
        path.lineTo(getWidth() >> 1, squareTop);
        path.arcTo(cornerRect, 270, 90);
        path.lineTo(getWidth() - horizontalPadding, squareTop);
        canvas.drawPath(path, paint);
        path.reset();


        path.moveTo(getWidth() - horizontalPadding, getHeight() - squareTop);
        path.lineTo(getWidth() - horizontalPadding, getHeight() >> 1);
        path.arcTo(cornerRect, 0, 90);
        path.lineTo(getWidth() - horizontalPadding, getHeight() - squareTop);
        canvas.drawPath(path, paint);
        path.reset();

        path.moveTo(horizontalPadding, getHeight() - squareTop);
        path.lineTo(getWidth() >> 1, getHeight() - squareTop);
        path.arcTo(cornerRect, 90, 90);
        path.lineTo(horizontalPadding, getHeight() - squareTop);
        canvas.drawPath(path, paint);
        path.reset();
    }

    /**
     * Takes effect at the next redraw, since no invalidate is done here.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

}
