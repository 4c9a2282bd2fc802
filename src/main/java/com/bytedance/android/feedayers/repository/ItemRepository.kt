/*
 * Declares what a feed repository offers: a paged list of docker items, a DataList built from a
 * FeedConfig, and the cache modes it can use.
 */
package com.bytedance.android.feedayers.repository

import androidx.paging.PagedList
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import com.bytedance.android.feedayers.viewmodel.DataList

interface ItemRepository<T : IDockerItem> {

  val pagedList: PagedList<T>

  fun createStatusPair(config: FeedConfig): DataList<T>

  enum class CacheMode {
    WITH_MEMORY_BY_ITEM,
    WITH_MEMORY_BY_PAGE,
    DB,
  }
}
