/*
 * Paging source for one category's feed. The first page is a copy of the items the repository
 * already holds. Later pages come from a network fetch whose result CategoryLoadCallback delivers,
 * after LOADING_MORE is posted on the repository's status LiveData.
 */
package com.bytedance.bdoligame.feed.model

import androidx.paging.ItemKeyedDataSource
import com.bytedance.android.feedayers.datasource.DockerItemDataSource
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.feed.net.FeedNetUtils

class CategoryDataSource(internal val repository: FeedRepository) :
    DockerItemDataSource<FeedItem>() {

    override fun loadInitial(
        params: ItemKeyedDataSource.LoadInitialParams<String>,
        callback: ItemKeyedDataSource.LoadInitialCallback<FeedItem>
    ) {
        repository.loadingState.setValue(false)
        // The copy keeps the delivered page fixed when FeedListApplier or FeedListPublisher later
        // clear and refill feedItems.
        callback.onResult(ArrayList(repository.feedItems))
    }

    override fun loadAfter(
        params: ItemKeyedDataSource.LoadParams<String>,
        callback: ItemKeyedDataSource.LoadCallback<FeedItem>
    ) {
        // FeedListApplier sets this message to "disk" when the shown list was read from the
        // database.
        if ("disk" == FeedStatus.PULLED_REFRESH.errMsg) {// 缓存数据不消费
            return
        }

        while (repository.state != FeedStatus.PULLED_REFRESH) {
            // 阻塞，直到下拉刷新完成
        }
        repository.stateLiveData.postValue(FeedStatus.LOADING_MORE)

        FeedNetUtils.fetchCells(
            CategoryLoadCallback(this, callback),
            repository.categoryId, 1
        )
    }

    override fun loadBefore(
        params: ItemKeyedDataSource.LoadParams<String>,
        callback: ItemKeyedDataSource.LoadCallback<FeedItem>
    ) {
        // 不加载前一页
    }
}
