/*
 * Singleton docker adapter that gives every cell type the same docker name and lazily creates one
 * GameCellDocker per type. The docker is cached in a concurrent map, so later lookups for that
 * type return the same instance.
 */
package com.bytedance.bdoligame.feed.cell

import com.bytedance.android.feedayers.docker.Docker
import com.bytedance.android.feedayers.docker.DockerAdapter
import com.bytedance.android.feedayers.docker.DockerViewHolder
import com.bytedance.android.feedayers.docker.IDockerItem
import java.util.concurrent.ConcurrentHashMap

object FeedDockerManager : DockerAdapter() {

    /**
     * Keyed by cell type; nothing here removes entries, so each cached docker lives as long as
     * this object.
     */
    private val dockerCache = ConcurrentHashMap<Int, Docker<*, *, *>>()

    override fun getDockerName(sdkCellType: Int): String {
        return "demo"
    }

    override fun createDocker(type: Int): Docker<out DockerViewHolder<*>, out IDockerItem, *> {
        // One cached docker per cell type
        return dockerCache[type] ?: GameCellDocker().apply {
            dockerCache[type] = this
        }
    }

}
