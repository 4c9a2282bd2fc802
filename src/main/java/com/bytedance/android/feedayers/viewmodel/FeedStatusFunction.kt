/*
 * Picks the status LiveData out of a DataList, for use by switchMap in FeedViewModel.
 */
package com.bytedance.android.feedayers.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

internal object FeedStatusFunction : Function<DataList<*>, LiveData<FeedStatus>> {
    override fun apply(pair: DataList<*>) = pair.feedStatus
}
