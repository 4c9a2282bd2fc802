package com.bytedance.android.feedayers.repository

import b.g.n
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.c.FeedConfig
import com.bytedance.android.feedayers.c.FeedStatusPair

/**
 * Repository contract for a feed of docker items, exposing a paged list and the status pair built
 * from a feed config.
 */
interface ItemRepository<T : IDockerItem> {

  val pagedList: n<T>

  fun createStatusPair(config: FeedConfig): FeedStatusPair<T>

  /**
   * How items are cached: in memory per item, in memory per page, or in a database.
   */
  enum class CacheMode {
    WITH_MEMORY_BY_ITEM,
    WITH_MEMORY_BY_PAGE,
    DB,
  }
}
