package com.bytedance.bdoligame.feed

import android.content.Context
import android.content.res.TypedArray
import android.view.View
import com.bytedance.bdoligame.feed.widegt.LottieRefreshHeader
import f.g.a.a.j_2

internal object LoadingLayoutFactory : j_2.b_2 {
    /**
     * Every loading layout is a LottieRefreshHeader; refreshView is not used.
     */
    override fun createLoadingLayout(
        context: Context,
        refreshView: j_2<View>,
        mode: j_2.c_2,
        orientation: j_2.l,
        attrs: TypedArray
    ): LottieRefreshHeader {
        return LottieRefreshHeader(context, mode, orientation, attrs)
    }
}
