package com.bytedance.bdoligame.mine.feed

import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.feed2.PagedFeedViewModel

class GenreDataSourceFactory(
        private val repository: PagedFeedViewModel
) : ByItemDataSourceFactory<ResearchItem>() {
    /**
     * Each call creates a new data source and registers it with sourceFactory before returning it.
     */
    override fun a(): b.g.h_2<String, ResearchItem> {
        val dataSource = GenreDataSource(repository)
        sourceFactory.a(dataSource)
        return dataSource
    }
}
