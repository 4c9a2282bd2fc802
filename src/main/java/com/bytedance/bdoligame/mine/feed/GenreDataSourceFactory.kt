package com.bytedance.bdoligame.mine.feed

import androidx.paging.DataSource
import com.bytedance.android.feedayers.datasource.ByItemDataSourceFactory
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.feed2.PagedFeedViewModel

class GenreDataSourceFactory(
        private val repository: PagedFeedViewModel
) : ByItemDataSourceFactory<ResearchItem>() {
    /**
     * Each call creates a new data source and publishes it on sourceLiveData before returning it.
     */
    override fun create(): DataSource<String, ResearchItem> {
        val dataSource = GenreDataSource(repository)
        sourceLiveData.postValue(dataSource)
        return dataSource
    }
}
