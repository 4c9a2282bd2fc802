/*
 * View model for one category's feed. refreshFeed reads the category's cache on the IO executor.
 * loadFeed fetches the first page from the network, and FeedNetCallback publishes and caches the
 * result. The repository is shared with the paging source, and the activity lets background
 * readers return to the UI thread. The two converters copy the same ten fields between FeedItem
 * and the stored FeedEntity, adding the category id on the way in.
 */
package com.bytedance.bdoligame.feed.model

import android.app.Activity
import com.bytedance.android.feedayers.viewmodel.FeedConfig
import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.feed.database.FeedEntity
import com.bytedance.bdoligame.feed.net.FeedNetUtils

class FeedLoader(
    val repository: FeedRepository,
    private val feedConfig: FeedConfig,
    val activity: Activity?
) : com.bytedance.android.feedayers.viewmodel.FeedViewModel<FeedItem>(
    repository, feedConfig
) {

    fun loadFeed(categoryId: String, refresh: Boolean) {
        // The refresh flag only sets a 300 ms delay before publishing, as applied in
        // FeedNetCallback.
        FeedNetUtils.fetchCells(FeedNetCallback(this, refresh, categoryId), categoryId, 0)
    }

    // 读取磁盘数据(列表)
    fun refreshFeed(categoryId: String) {
        AppExecutors.getInstance().ioExecutor.execute(FeedDiskReader(this, categoryId))
    }

    internal fun toEntities(gameCells: ArrayList<FeedItem>?, categoryId: String): List<FeedEntity>? {
        // Null or empty input gives null, so FeedDiskWriter then inserts nothing after deleting
        // the category's rows.
        if (gameCells.isNullOrEmpty()) {
            return null
        }
        val list = ArrayList<FeedEntity>()
        for (cell in gameCells) {
            val gameCell = FeedEntity().apply {
                this.categoryId = categoryId

                researchId = cell.id
                testName = cell.name
                icon = cell.iconUrl
                banner = cell.bannerUrl
                firstTag = cell.firstTag
                userLabel = cell.userLabel
                cloudGameId = cell.cloudGameId
                cloudGameName = cell.cloudGameName
                unifiedGameId = cell.unifiedGameId
                researchPlayStatus = cell.playStatus
            }
            list.add(gameCell)
        }
        return list
    }

    internal fun toModels(gameCells: List<FeedEntity>?): List<FeedItem>? {
        // An empty cache gives null, which FeedListApplier treats as a reason to fetch from the
        // network.
        if (gameCells.isNullOrEmpty()) {
            return null
        }
        val list = ArrayList<FeedItem>()
        for (cell in gameCells) {
            val gameCell = FeedItem().apply {
                id = cell.researchId
                name = cell.testName
                iconUrl = cell.icon
                bannerUrl = cell.banner
                firstTag = cell.firstTag
                userLabel = cell.userLabel
                cloudGameId = cell.cloudGameId
                cloudGameName = cell.cloudGameName
                unifiedGameId = cell.unifiedGameId
                playStatus = cell.researchPlayStatus
            }
            list.add(gameCell)
        }
        return list
    }
}
