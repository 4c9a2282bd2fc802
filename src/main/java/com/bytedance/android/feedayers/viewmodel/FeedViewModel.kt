/*
 * Turns a feed config into LiveData for load status and a refresh-everything flag. The config is
 * posted into configLiveData and mapped to a DataList by the repository, and each output switches
 * to the matching stream of the latest DataList. The paged list comes straight from the
 * repository.
 */
package com.bytedance.android.feedayers.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import com.bytedance.android.feedayers.repository.ItemRepository
import com.bytedance.android.feedayers.docker.IDockerItem

open class FeedViewModel<out T : IDockerItem>(
        internal val itemRepository: ItemRepository<@kotlin.UnsafeVariance T>,
        private val config: FeedConfig
): ViewModel() {

    private val configLiveData = MutableLiveData<FeedConfig>()
    @Suppress("UNCHECKED_CAST")
    private val feedDataPair = Transformations.map(configLiveData, FeedDataFunction(this as FeedViewModel<IDockerItem>)) as LiveData<DataList<*>>

    val needRefreshAll: LiveData<Boolean> = Transformations.switchMap(feedDataPair, NeedRefreshAllFunction)!!
    val feedStatus: LiveData<FeedStatus> = Transformations.switchMap(feedDataPair, FeedStatusFunction)!!

    init {
        // postValue delivers later on the main thread, and the map runs only while an output is
        // observed, so observers get values after both have happened.
        configLiveData.postValue(config)
    }

    fun getPagedList(): PagedList<@kotlin.UnsafeVariance T> = itemRepository.pagedList
}
