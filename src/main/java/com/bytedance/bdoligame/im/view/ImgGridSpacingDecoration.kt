/*
 * Turns the theme's list divider into spacing between RecyclerView grid cells without drawing it,
 * since only getItemOffsets is overridden and the divider supplies just its intrinsic width and
 * height. For each child, getItemOffsets gets the span count from getSpanCount, then isInLastRow
 * and isInLastColumn classify the adapter position. These two checks swap meanings for a
 * horizontal StaggeredGridLayoutManager. Other layout managers get -1 from getSpanCount and are
 * never treated as an edge, so their items get both gaps.
 */
package com.bytedance.bdoligame.im.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class ImgGridSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Read once at construction, and the typed array is recycled before the drawable is returned;
     * a theme without listDivider gives null.
     */
    private val divider: Drawable? = context.obtainStyledAttributes(
            intArrayOf(android.R.attr.listDivider)
    ).let { array ->
        val divider = array.getDrawable(0)
        array.recycle()
        return@let divider
    }
    /**
     * A null divider yields 0, so the offsets collapse to nothing rather than failing.
     */
    private var dividerHeight = divider?.intrinsicHeight ?: 0
    private var dividerWidth = divider?.intrinsicWidth ?: 0

    /**
     * The last-row test wins over the last-column test, so the final cell of a full last row keeps
     * its right gap. Only the bottom gap is dropped on the last row, and only the right gap in the
     * last column. An adapter must be attached, because the !! throws otherwise.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildViewHolder(view).adapterPosition
        val spanCount = getSpanCount(parent)
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        when {
            isInLastRow(parent, position, spanCount, itemCount) -> outRect.set(0, 0, dividerWidth, 0)
            isInLastColumn(parent, position, spanCount, itemCount) -> outRect.set(0, 0, 0, dividerHeight)
            else -> outRect.set(0, 0, dividerWidth, dividerHeight)
        }
    }

    private fun getSpanCount(recyclerView: RecyclerView): Int {
        return when (val layoutManager = recyclerView.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> -1
        }
    }

    private fun isInLastRow(recyclerView: RecyclerView, position: Int, spanCount: Int, itemCount: Int): Boolean {
        return when (val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager) {
            is GridLayoutManager -> {
                // The last row starts at itemCount minus the size of the trailing row. With 7
                // items and 3 spans, (6 % 3 + 1) = 1, so only position 6 matches; with 6 items the
                // trailing row has 3, so positions 3 to 5 match.
                if (position >= itemCount - ((itemCount - 1) % spanCount + 1)) {
                    true
                } else {
                    false
                }
            }
            is StaggeredGridLayoutManager -> {
                if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if (position >= itemCount - ((itemCount - 1) % spanCount + 1)) {
                        true
                    } else {
                        false
                    }
                } else {
                    // In horizontal staggered grids the spans run down the screen, so the last
                    // span in each group of spanCount positions counts as the last row.
                    if ((position + 1) % spanCount == 0) {
                        true
                    } else {
                        false
                    }
                }
            }
            else -> {
                false
            }
        }
    }

    private fun isInLastColumn(recyclerView: RecyclerView, position: Int, spanCount: Int, itemCount: Int): Boolean {
        return when (val layoutManager: RecyclerView.LayoutManager? = recyclerView.layoutManager) {
            is GridLayoutManager -> {
                // Every spanCount-th position closes a row: with 3 spans, positions 2, 5 and 8
                // match.
                if ((position + 1) % spanCount == 0) {
                    true
                } else {
                    false
                }
            }
            is StaggeredGridLayoutManager -> {
                if (layoutManager.orientation == StaggeredGridLayoutManager.VERTICAL) {
                    if ((position + 1) % spanCount == 0) {
                        true
                    } else {
                        false
                    }
                } else {
                    if (position >= itemCount - ((itemCount - 1) % spanCount + 1)) {
                        true
                    } else {
                        false
                    }
                }
            }
            else -> {
                false
            }
        }
    }
}
