/*
 * Supplies pull-to-refresh loading layouts. Once FeedFragment installs this object, every
 * PullToRefreshBase view created afterwards gets a LottieRefreshHeader built from its context,
 * mode, orientation and attributes.
 */
package com.bytedance.bdoligame.feed

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import com.bytedance.bdoligame.feed.widegt.LottieRefreshHeader
import com.handmark.pulltorefresh.library.PullToRefreshBase

internal object LoadingLayoutFactory : PullToRefreshBase.LoadingLayoutCreator {
    override fun createLoadingLayout(
        context: Context,
        refreshView: PullToRefreshBase<View>,
        mode: PullToRefreshBase.Mode,
        orientation: PullToRefreshBase.Orientation,
        attrs: TypedArray
    ): LottieRefreshHeader {
        return LottieRefreshHeader(context, mode, orientation, attrs)
    }
}
