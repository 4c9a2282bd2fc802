/*
 * Pages research items for a channel feed from the shared PagedFeedViewModel. loadInitial serves
 * what the controller's callback already put in itemList. loadAfter fetches the next page for
 * repository.position through GenreDataSourceCallback. loadBefore never calls its callback, so no
 * earlier pages are added.
 */
package com.bytedance.bdoligame.mine.feed

import androidx.paging.ItemKeyedDataSource
import com.bytedance.android.feedayers.datasource.DockerItemDataSource
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.feed2.PagedFeedViewModel
import com.bytedance.bdoligame.mine.net.ResearchRecordFetcher

class GenreDataSource(
    repository: PagedFeedViewModel
) : DockerItemDataSource<ResearchItem>() {
    val repository = repository as PagedFeedViewModel

    override fun loadInitial(params: ItemKeyedDataSource.LoadInitialParams<String>, callback: ItemKeyedDataSource.LoadInitialCallback<ResearchItem>) {
        repository.loadingLiveData.setValue(false)
        // Copies itemList, so later clear and addAll calls in the load callbacks do not change the
        // list already handed to paging.
        callback.onResult(ArrayList(repository.itemList))
    }

    // load after应该是加载更多的时候调用
    override fun loadAfter(params: ItemKeyedDataSource.LoadParams<String>, callback: ItemKeyedDataSource.LoadCallback<ResearchItem>) {
        // Blocks this call until repository.loaded becomes false.
        while (repository.loaded) {

        }
        // An offset of -1 is treated as the end of the feed: no request is made and the paging
        // callback is never called.
        if (ResearchRecordFetcher.getOffset(repository.position) == -1) {
            repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
            return
        }
        repository.feedEventLiveData.postValue(FeedStatus.LOADING_MORE)
        val dataSourceCallback = GenreDataSourceCallback(this, callback)
        ResearchRecordFetcher.fetchResearchRecords(
            repository.position, 1, dataSourceCallback
        )
    }

    override fun loadBefore(params: ItemKeyedDataSource.LoadParams<String>, callback: ItemKeyedDataSource.LoadCallback<ResearchItem>) {

    }
}
