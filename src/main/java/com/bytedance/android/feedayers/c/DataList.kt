package com.bytedance.android.feedayers.c

import androidx.lifecycle.y
import com.bytedance.android.feedayers.docker.IDockerItem

/**
 * Holds the two live streams for one data source: load status and whether the whole list must
 * refresh.
 */
data class DataList<T : IDockerItem> constructor(
        val feedStatus: y<FeedStatus>,
        val needRefreshAll: y<Boolean>)
