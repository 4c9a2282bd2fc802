package com.bytedance.android.feedayers.c

import androidx.lifecycle.y
import b.a.a.c.a_2

/**
 * Picks the status stream from a data list so it can be switched on.
 */
internal object FeedStatusFunction : a_2<DataList<*>, y<FeedStatus>> {
    override fun apply(pair: DataList<*>) = pair.feedStatus
}
