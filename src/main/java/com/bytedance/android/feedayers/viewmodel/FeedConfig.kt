/*
 * Holds the mutable settings for building a paged feed. Page size defaults to 20 and prefetch
 * distance to 3, and there are an optional initial key, boundary callback and fetch executor, plus
 * the repository cache mode.
 */
package com.bytedance.android.feedayers.viewmodel

import androidx.paging.PagedList
import com.bytedance.android.feedayers.repository.ItemRepository
import com.bytedance.android.feedayers.docker.IDockerItem
import java.util.concurrent.Executor

data class FeedConfig (
        var pageSize: Int = 20,
        var initialLoadKey: Int? = null,
        var boundaryCallback: PagedList.BoundaryCallback<IDockerItem>? = null,
        var fetchExecutor: Executor? = null,
        var repositoryType: ItemRepository.CacheMode = ItemRepository.CacheMode.WITH_MEMORY_BY_ITEM,
        var prefetchDistance: Int = 3)
