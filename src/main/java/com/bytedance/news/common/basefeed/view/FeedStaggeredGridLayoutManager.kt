/*
 * Staggered grid layout manager for feeds that remembers its attached HeaderFooterRecyclerView and
 * uses it to report scroll offset zero while position 0 is first visible; the other overrides only
 * delegate to the superclass.
 */
package com.bytedance.news.common.basefeed.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.handmark.pulltorefresh.library.recyclerview.ExtendStaggeredGridLayoutManager
import com.handmark.pulltorefresh.library.recyclerview.HeaderFooterRecyclerView

class FeedStaggeredGridLayoutManager : ExtendStaggeredGridLayoutManager {
    /**
     * Set only between attach and detach, and holds the first HeaderFooterRecyclerView attached
     * until detach clears it.
     */
    private var headerFooterRecyclerView: HeaderFooterRecyclerView? = null

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        super.smoothScrollToPosition(recyclerView, state, position)
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        // Views of any other RecyclerView type are ignored, so offset reporting then falls back to
        // the superclass.
        if (headerFooterRecyclerView == null && view is HeaderFooterRecyclerView) {
            headerFooterRecyclerView = view
        }
        super.onAttachedToWindow(view)
    }

    // Report no scroll offset while the first item is still visible
    override fun computeVerticalScrollOffset(state: RecyclerView.State?): Int {
        // The type check also fails when the field is null, so without an attached
        // HeaderFooterRecyclerView the superclass offset is returned.
        return if (headerFooterRecyclerView is HeaderFooterRecyclerView && headerFooterRecyclerView?.firstVisiblePosition == 0) 0 else super.computeVerticalScrollOffset(state)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler?) {
        // Cleared before delegating, so the detached view is no longer referenced and the next
        // attach can store a new one.
        headerFooterRecyclerView = null
        super.onDetachedFromWindow(view, recycler)
    }

    companion object
}
