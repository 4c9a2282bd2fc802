package com.bytedance.android.feedayers.c

import androidx.lifecycle.LiveData
import androidx.lifecycle.O
import androidx.lifecycle.P
import androidx.lifecycle.y
import com.bytedance.android.feedayers.repository.ItemRepository
import com.bytedance.android.feedayers.docker.IDockerItem

open class FeedViewModel<out T : IDockerItem>(
        internal val repository: ItemRepository<@kotlin.UnsafeVariance T>,
        private val config: FeedConfig
): P() {

    /**
     * Each config emitted here creates a new data source through feedDataPair.
     */
    private val configLiveData = y<FeedConfig>()
    /**
     * The cast is allowed because T is declared out and the repository is only read.
     */
    @Suppress("UNCHECKED_CAST")
    private val feedDataPair = O.a(configLiveData, FeedDataFunction(this as FeedViewModel<IDockerItem>))

    /**
     * Both streams switch to the newest data list, so observers follow the current data source
     * after a config change.
     */
    val needRefreshAll: LiveData<Boolean> = O.b(feedDataPair, NeedRefreshAllFunction)!!
    val feedStatus: LiveData<FeedStatus> = O.b(feedDataPair, FeedStatusFunction)!!

    /**
     * The initial config is emitted at construction, so the first data source exists before
     * anything observes.
     */
    init {
        configLiveData.a(config)
    }

    fun getPagedList(): b.g.n<@kotlin.UnsafeVariance T> = repository.getPagedList()
}
