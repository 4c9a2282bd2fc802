/*
 * A RecyclerView that installs a linear layout manager at construction, may join a tracker
 * supplied by the host activity, and scales fast flings by velocityFactor. Its scroll helpers use
 * whichever of its own layout managers is set. The visible-position getters never report -1, and
 * resetOverScrollListener uses them to find the first item after the headers.
 */
package com.bytedance.android.feedayers.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.bytedance.android.feedayers.utils.ActivityUtils
import com.bytedance.news.common.basefeed.view.FeedStaggeredGridLayoutManager
import com.handmark.pulltorefresh.library.recyclerview.OverScrollListenerRegistry
import com.handmark.pulltorefresh.library.recyclerview.ReTakeOverRecyclerView
import kotlin.math.abs

class FeedRecyclerView : ReTakeOverRecyclerView {
	private var staggeredLayoutManager: FeedStaggeredGridLayoutManager? = null
	private var linearLayoutManager: FeedLinearLayoutManager? = null
	var velocityFactor = 1F
	var velocityThreshold = 0.9F
	private var screenWidth: Int = 0
	private var screenHeight: Int = 0
	constructor(context: Context) : super(context) {
		initLayout()
	}

	private fun initLayout() {
		linearLayoutManager = FeedLinearLayoutManager(context).also { it.setRecycleChildrenOnDetach(true) }
		layoutManager = linearLayoutManager
		val activity = ActivityUtils.findActivity(this)
		// The list gets a FilteredRecycledViewPool only when the host activity implements
		// TrackerFactory and returns a tracker.
		if (activity is TrackerFactory) {
			val tracker = activity.create(true)
			if (tracker != null) {
				setRecycledViewPool(FilteredRecycledViewPool(tracker))
				tracker.attach(this)
			}
		}
		val displayMetrics = this@FeedRecyclerView.context.resources.displayMetrics!!
		screenHeight = displayMetrics.heightPixels
		screenWidth = displayMetrics.widthPixels
	}

	fun setSelectionFromTop(position: Int) {
		scrollToPositionWithOffset(position, 0)
	}

	fun scrollToPositionWithOffset(position: Int, offset: Int) {
		if (isLayoutFrozen) {
			return
		}
		// Stopping the current scroll first keeps a running fling from moving the list after the
		// jump.
		stopScroll()
		if (linearLayoutManager != null) {
			linearLayoutManager?.scrollToPositionWithOffset(position, offset)
		} else {
			staggeredLayoutManager?.scrollToPositionWithOffset(position, offset)
		}
		awakenScrollBars()
	}

	constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
		initLayout()
	}

	constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initLayout()
	}

	override fun fling(velocityX: Int, velocityY: Int): Boolean {
		if (velocityFactor == 1F) {
			return super.fling(velocityX, velocityY)
		}
		// Each axis is scaled only when its speed reaches velocityThreshold times the screen size
		// on that axis. Example: a height of 2000 and threshold 0.9 give 1800, so velocityY 2500
		// with factor 0.5 becomes 1250, while 1000 passes unchanged.
		return super.fling(
			if (abs(velocityX) >= velocityThreshold * screenWidth)
				(velocityX * velocityFactor).toInt()
			else
				velocityX,
			if (abs(velocityY) >= velocityThreshold * screenHeight)
				(velocityY * velocityFactor).toInt()
			else
				velocityY)
	}

	override fun smoothScrollToPosition(position: Int) {
		super.smoothScrollToPosition(position)
	}

	override fun scrollToPosition(position: Int) {
		super.scrollToPosition(position)
	}

	override fun scrollBy(x: Int, y: Int) {
		super.scrollBy(x, y)
	}

	override fun smoothScrollBy(dx: Int, dy: Int) {
		super.smoothScrollBy(dx, dy)
	}

	override fun getFirstVisiblePosition(): Int {
		val firstVisiblePosition = super.getFirstVisiblePosition()
		// Treats -1 (no position) as 0; for a staggered manager the span count is subtracted and the result
		// floored at 0.
		val validFirstVisiblePosition = if (firstVisiblePosition == -1) 0 else firstVisiblePosition
		// Example: with 2 spans, position 5 becomes 3 and position 1 becomes 0.
		if (layoutManager is FeedStaggeredGridLayoutManager) {
			val result = validFirstVisiblePosition - (layoutManager as FeedStaggeredGridLayoutManager).spanCount
			return if (result < 0) {
				0
			} else {
				result
			}
		}
		return validFirstVisiblePosition
	}

	override fun getLastVisiblePosition(): Int {
		val lastVisiblePosition = super.getLastVisiblePosition()
		// Falls back to the adjusted first position plus the child count minus one; e.g. first 0
		// with 4 children gives 3.
		return if (lastVisiblePosition == -1) {
			firstVisiblePosition + childCount - 1
		} else {
			lastVisiblePosition
		}
	}

	// Returns the child at the first position after the headers, if that position is on screen
	fun resetOverScrollListener(): View? {
		// Example: with 2 headers and first position 0 it returns child index 2; with first
		// position 3, or with no layout manager, it returns null.
		layoutManager?.let {
			val validFirstVisiblePosition = firstVisiblePosition
			val headerViewsCount = this.headerViewsCount
			if (validFirstVisiblePosition <= headerViewsCount) {
				return it.getChildAt(headerViewsCount - validFirstVisiblePosition)
			}
		}
		return null
	}

	fun getLinearLayoutManager(): OverScrollListenerRegistry {
		// Prefers the linear manager; if neither manager is set, the !! throws
		// NullPointerException.
		return linearLayoutManager?:staggeredLayoutManager!!
	}

	companion object
}
