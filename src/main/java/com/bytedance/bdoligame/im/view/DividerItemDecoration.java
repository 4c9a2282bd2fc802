/*
 * Reserves space between RecyclerView items and draws a divider drawable into it, either below
 * each item (orientation 1, vertical) or to the right of each item (orientation 0, horizontal).
 * getItemOffsets reserves the gap and onDraw paints into it, so both must use the same
 * dividerSize. The divider defaults to the theme's listDivider at its intrinsic height. Flags
 * choose whether a divider goes above the first item, below the last, or is left out under adapter
 * position 0.
 */
package com.bytedance.bdoligame.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] DIVIDER_ATTRS = new int[]{
            android.R.attr.listDivider
    };
    /**
     * When set, drawVertical paints no divider below adapter position 0, but getItemOffsets still
     * reserves that gap.
     */
    private boolean skipFirst;

    private boolean drawFirst = false;
    private boolean drawLast  = true;
    /**
     * Both stay 0 unless assigned; a value of 0 makes getItemOffsets use dividerSize instead.
     */
    private int firstItemOffset;
    private int lastItemOffset;

    private Drawable divider;

    private int orientation;

    /**
     * Thickness in pixels, used both for the reserved space and for the drawn bounds; it stays 0
     * when the theme has no listDivider.
     */
    private int dividerSize;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(DIVIDER_ATTRS);
        divider = a.getDrawable(0);
        if (divider != null) {
            // The intrinsic height is used for both orientations; in horizontal mode it serves as
            // the divider width.
            dividerSize = divider.getIntrinsicHeight();
        }
        a.recycle();
        setOrientation(orientation);
    }

    // 0 为横向，1 为纵向
    public void setOrientation(int orientation) {
        // Only 0 and 1 are accepted; any other value throws, and that includes a value passed to
        // the constructor.
        if (orientation != 0 && orientation != 1) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }

    /**
     * The divider spans the parent's width inside its padding. Here i is the on-screen child index
     * and position is the adapter index, so the first-divider check follows the first visible
     * child.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final int position = parent.getChildAdapterPosition(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (i == 0 && drawFirst) {
                // The leading divider is drawn upward from the child's top edge: with top 100 and
                // size 2 the bounds run from 98 to 100, inside the space getItemOffsets reserves
                // when drawFirst is set.
                final int top = child.getTop() + params.topMargin;
                final int bottom = top - dividerSize;

                divider.setBounds(left, bottom, right, top);
                divider.draw(c);
            }
            if (skipFirst && position == 0) continue;
            if (!drawLast && position == childCount - 1) {
                continue;
            }

            // This divider starts below the child's bottom margin and fills the dividerSize gap
            // that getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Draws a strip to the right of every visible child across the padded height; the first, last
     * and skip flags do not apply in this mode.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * If the new drawable reports no positive intrinsic height, the previous dividerSize is kept;
     * a null drawable throws here.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
        if (this.divider.getIntrinsicHeight() > 0)
            dividerSize = this.divider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than 1 is drawn as horizontal.
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            // Position 0 gets a gap below it, plus one above when drawFirst is set. The last item,
            // counted from state rather than from visible children, gets a gap below only when
            // drawLast is set. A list with a single item takes the position-0 branch. Example with
            // 3 items, size 2 and default flags: the top gaps are 0,0,0 and the bottom gaps are
            // 2,2,2.
            int position = parent.getChildAdapterPosition(view);

            if (position == 0) {
                int top = 0;
                if (drawFirst) {
                    top = firstItemOffset == 0 ? dividerSize : firstItemOffset;
                }
                outRect.set(0, top, 0, dividerSize);
            } else if (position == state.getItemCount() - 1) {
                int bottom = 0;
                if (drawLast) {
                    bottom = lastItemOffset == 0 ? dividerSize : lastItemOffset;
                }
                outRect.set(0, 0, 0, bottom);
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            // Horizontal lists reserve dividerSize to the right of every item, which matches what
            // drawHorizontal paints.
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    public void setSkipFirst(boolean skipFirst) {
        this.skipFirst = skipFirst;
    }
}
