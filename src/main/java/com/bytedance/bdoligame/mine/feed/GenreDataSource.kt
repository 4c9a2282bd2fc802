package com.bytedance.bdoligame.mine.feed

import com.bytedance.android.feedayers.datasource.DockerItemDataSource
import com.bytedance.android.feedayers.c.FeedStatus
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.feed2.PagedFeedViewModel
import com.bytedance.bdoligame.mine.net.ResearchRecordFetcher

class GenreDataSource(
    repository: PagedFeedViewModel
) : DockerItemDataSource<ResearchItem>() {
    val repository = repository as PagedFeedViewModel

    /**
     * The first page is served from items the repository already holds. They are copied, so later
     * changes to itemList do not alter the delivered page.
     */
    override fun a(params: b.g.j_2.e_2<String>, callback: b.g.j_2.c_2<ResearchItem>) {
        repository.loadingLiveData.b(false)
        callback.a(ArrayList(repository.itemList))
    }

    // load after应该是加载更多的时候调用
    override fun a(params: b.g.j_2.f_2<String>, callback: b.g.j_2.a_2<ResearchItem>) {
        // Blocks this call until repository.isLoaded becomes false.
        while (repository.isLoaded) {

        }
        // An offset of -1 for this position means there are no further pages, so nothing is
        // fetched.
        if (ResearchRecordFetcher.getOffset(repository.position) == -1) {
            repository.feedEventLiveData.a(FeedStatus.NO_MORE_CONTENT)
            return
        }
        repository.feedEventLiveData.a(FeedStatus.LOADING_MORE)
        val dataSourceCallback = GenreDataSourceCallback(this, callback)
        // Passes 1 here, while the first load in ChannelFeedController passes 0.
        ResearchRecordFetcher.fetchResearchRecords(
            repository.position, 1, dataSourceCallback
        )
    }

    override fun b(params: b.g.j_2.f_2<String>, callback: b.g.j_2.a_2<ResearchItem>) {

    }
}
