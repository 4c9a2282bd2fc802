package com.bytedance.android.feedayers.c

import androidx.lifecycle.y
import b.a.a.c.a_2

/**
 * Picks the refresh-all stream from a data list so it can be switched on.
 */
internal object NeedRefreshAllFunction : a_2<DataList<*>, y<Boolean>> {
    override fun apply(pair: DataList<*>) = pair.needRefreshAll
}
