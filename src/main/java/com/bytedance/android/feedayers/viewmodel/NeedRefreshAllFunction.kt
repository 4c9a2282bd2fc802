/*
 * Picks the refresh-everything LiveData out of a DataList, for use by switchMap in FeedViewModel.
 */
package com.bytedance.android.feedayers.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

internal object NeedRefreshAllFunction : Function<DataList<*>, LiveData<Boolean>> {
    override fun apply(pair: DataList<*>) = pair.needRefreshAll
}
