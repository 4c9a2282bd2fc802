package com.bytedance.bdoligame.feed.model

import b.g.h_2
import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory

class CategoryDataSourceFactory(private val repository: FeedRepository) :
    ByItemDataSourceFactory<FeedItem>() {
    /**
     * Each new data source is registered with sourceFactory before it is returned.
     */
    override fun a(): h_2<String, FeedItem> {
        val dataSource = CategoryDataSource(repository)
        sourceFactory.a(dataSource)
        return dataSource
    }
}
