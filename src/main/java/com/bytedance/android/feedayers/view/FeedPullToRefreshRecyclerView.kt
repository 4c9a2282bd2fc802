/*
 * Wraps a FeedRecyclerView in a pull-to-refresh container and takes over header drawing whenever
 * headerVisibility is anything but VISIBLE. In that state each mode update sets the header views'
 * alpha to 0. dispatchDraw fills the strip above the list with mPaint, then draws the header's
 * inner layouts by hand on top of the children. onReset makes the header layout INVISIBLE.
 */
package com.bytedance.android.feedayers.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.bytedance.android.feedayers.R
import com.bytedance.common.utility.ViewUtils
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.internal.LoadingLayout
import com.handmark.pulltorefresh.library.recyclerview.PullToRefreshRecyclerView
import kotlin.math.max

class FeedPullToRefreshRecyclerView : PullToRefreshRecyclerView<FeedRecyclerView> {

	private var headerVisibility: Int = View.VISIBLE
	private var headerOffset: Int = 0
	private var mPaint: Paint? = null

	constructor(context: Context) : super(context)
	constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)
	constructor(context: Context, mode: PullToRefreshBase.Mode) : super(context, mode)
	constructor(context: Context, mode: PullToRefreshBase.Mode, style: PullToRefreshBase.AnimationStyle) : super(context, mode, style)

	private fun setViewAlpha(view: View?, toHide: Boolean) {
		if(view != null) {
			if (toHide) {
				view.alpha = 0F
			} else {
				view.alpha = 1F
			}
		}
	}

	private fun isHeaderVisible(): Boolean {
		return headerVisibility != View.VISIBLE
	}

	private fun updateHeaderAlpha() {
		val toHide = isHeaderVisible()
		setViewAlpha(headerLayout, toHide)
		setViewAlpha(headerLoadingView, toHide)
	}

	/**
	 * Inflated with this as parent only to get layout params; attachToRoot is false, so it is not
	 * added here.
	 */
	override fun createRefreshableView(context: Context?, attrs: AttributeSet?): FeedRecyclerView {
		val recyclerView: FeedRecyclerView = LayoutInflater.from(context)
			.inflate(
				R.layout.feed_recycler_view_layout,
				this,
				false
			) as FeedRecyclerView
		recyclerView.setHasFixedSize(true)
		return recyclerView
	}

	override fun updateUIForMode() {
		super.updateUIForMode()
		updateHeaderAlpha()
	}

	override fun onReset() {
		super.onReset()
		if (isHeaderVisible()) {
			ViewUtils.setViewVisibility(headerLayout, View.INVISIBLE)
		}
	}

	override fun dispatchDraw(canvas: Canvas?) {
		if (isHeaderVisible() && canvas != null && mPaint != null) {
			var recyclerViewTop = 0f
			val refreshableView = refreshableView
			// The strip ends at the top of the first item after the headers, floored at 0. It
			// stays at 0 when that item is off screen or the list is not VISIBLE; e.g. scrollY
			// -150 and headerOffset 0 fill from -150 to 0.
			if (refreshableView != null && (refreshableView as FeedRecyclerView).visibility == View.VISIBLE) {
				(refreshableView as FeedRecyclerView).resetOverScrollListener()?.top?.let {
					recyclerViewTop = max(0.0f, it.toFloat()).toFloat()
				}
			}
			canvas.drawRect(0F, (scrollY - headerOffset).toFloat(), width.toFloat(), recyclerViewTop - headerOffset, mPaint!!)
		}
		// Header layouts are drawn after super so they appear over the list children.
		super.dispatchDraw(canvas)
		if (isHeaderVisible()) {
			drawLoadingLayout(canvas, headerLayout)
			drawLoadingLayout(canvas, headerLoadingView)
		}
	}

	private fun drawLoadingLayout(canvas: Canvas?, loadingLayout: LoadingLayout?) {
		if (canvas == null || loadingLayout == null || loadingLayout.innerLayout == null) {
			return
		}
		var layoutLeft = 0
		var layoutTop = 0
		var layout: View? = loadingLayout.innerLayout
		// Sums left and top offsets up to this view, and draws nothing if any ancestor is not
		// VISIBLE or the walk leaves the view tree; e.g. inner top 10 inside a header at top -80
		// gives -70.
		while (layout != this) {
			if (layout == null || layout.visibility != View.VISIBLE) {
				return
			}
			layoutTop += layout.top
			layoutLeft += layout.left
			layout = if (layout.parent is View) {
				layout.parent as View
			} else {
				return
			}
		}
		val saveCount = if (layoutLeft != 0 || layoutTop != 0) {
			canvas.save().also { canvas.translate(layoutLeft.toFloat(), layoutTop.toFloat()) }
		} else {
			-1
		}
		// Drawing innerLayout directly skips the zero alpha set on its LoadingLayout parent.
		loadingLayout.innerLayout.draw(canvas)
		if (saveCount >= 0) {
			canvas.restoreToCount(saveCount)
		}
		invalidate(layoutLeft, layoutTop, loadingLayout.innerLayout.width,
			loadingLayout.innerLayout.height)
	}
 }
