/*
 * Pairs the LiveData for a feed's load status with its refresh-everything flag, built for each
 * config.
 */
package com.bytedance.android.feedayers.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bytedance.android.feedayers.docker.IDockerItem

data class DataList<T : IDockerItem> constructor(
        val feedStatus: MutableLiveData<FeedStatus>,
        val needRefreshAll: MutableLiveData<Boolean>)
