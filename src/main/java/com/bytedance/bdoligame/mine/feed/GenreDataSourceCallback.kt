/*
 * Delivers one loadAfter page to the paging callback and reports the feed status. A non-null list
 * is passed on whole, with NO_MORE_CONTENT when refresh is true and LOADING_MORE otherwise. A null
 * list ends paging without calling the paging callback.
 */
package com.bytedance.bdoligame.mine.feed

import androidx.paging.ItemKeyedDataSource
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.net.ListCallback

class GenreDataSourceCallback(
    private val dataSource: GenreDataSource,
    private val callback: ItemKeyedDataSource.LoadCallback<ResearchItem>
) : ListCallback<List<ResearchItem>> {
    override fun onResult(refresh: Boolean, data: List<ResearchItem>?) {
        if (data != null){
            if(refresh){
                dataSource.repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
            }else{
                dataSource.repository.feedEventLiveData.postValue(FeedStatus.LOADING_MORE)
            }
            // Called only for non-null data, so a null page leaves this load request unanswered.
            callback.onResult(data)
        }else{
            dataSource.repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)

        }
    }

    /**
     * A failed load ends paging with NO_MORE_CONTENT, as RewardDataSourceCallback does.
     */
    override fun onError(message: String?) {
        dataSource.repository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
    }
}
