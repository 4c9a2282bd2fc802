/*
 * Builds a new paged list each time pagedList is read. Each read asks the lazily created factory
 * for a fresh data source and sizes pages from the last FeedConfig given to updateConfig. Loading
 * runs on the disk IO executor and results are delivered on the main thread. The config is read
 * only when a list is built, so call updateConfig before reading pagedList.
 */
package com.bytedance.android.feedayers.datasource

import android.os.Handler
import android.os.Looper
import androidx.paging.PagedList
import com.bytedance.android.feedayers.docker.IDockerItem
import com.bytedance.android.feedayers.repository.ItemRepository
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import java.util.concurrent.Executor
import java.util.concurrent.Executors

abstract class ByItemRepository<T : IDockerItem>(
  private val diskIo: Executor = DISK_IO_EXECUTORS
) : ItemRepository<T> {
  private val diskIoExecutor = Executor { diskIo.execute(it) }
  val mainHandler = Handler(Looper.getMainLooper())
  private val mainThreadExecutor = Executor { mainHandler.post(it) }
  /**
   * Lazy, so the open createDataSourceFactory is not called during construction; every list built
   * afterwards shares this factory.
   */
  val sourceFactory: ByItemDataSourceFactory<T> by lazy { createDataSourceFactory() }
  private var config: FeedConfig? = null

  open fun createDataSourceFactory(): ByItemDataSourceFactory<T> {
    return ByItemDataSourceFactory()
  }

  override val pagedList: PagedList<T>
    get() {
      val dataSource = sourceFactory.create()
      // With no config, pages hold 20 items, the first load asks for 40, and prefetching starts 3
      // items from the end.
      val pagedConfig = PagedList.Config.Builder()
        .setPageSize(config?.pageSize?:20)
        .setEnablePlaceholders(false)
        .setInitialLoadSizeHint((config?.pageSize?:20) * 2)
        .setPrefetchDistance(config?.prefetchDistance?:3)
        .build()
      return PagedList.Builder(dataSource, pagedConfig)
        .setNotifyExecutor(mainThreadExecutor)
        .setFetchExecutor(diskIoExecutor)
        .build()
    }

  fun updateConfig(config: FeedConfig?) {
    this.config = config
  }

  companion object {
    // Shared disk IO pool used when no executor is passed in
    private val DISK_IO_EXECUTORS: Executor by lazy { Executors.newFixedThreadPool(2) }
  }
}
