package com.bytedance.bdoligame.feed.model

import androidx.paging.DataSource
import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory

class CategoryDataSourceFactory(private val repository: FeedRepository) :
    ByItemDataSourceFactory<FeedItem>() {
    /**
     * Each new data source is published on sourceLiveData before it is returned.
     */
    override fun create(): DataSource<String, FeedItem> {
        val dataSource = CategoryDataSource(repository)
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
