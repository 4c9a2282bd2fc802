/*
 * Supplies feed dockers by id: createDocker looks the id up in a concurrent map and, on a miss,
 * builds a TestFeedDocker and caches it, so later calls for that id reuse it.
 */
package com.bytedance.bdoligame.mine.docker

import com.bytedance.android.feedayers.docker.DockerAdapter
import com.bytedance.android.feedayers.docker.Docker
import com.bytedance.android.feedayers.docker.DockerViewHolder
import java.util.concurrent.ConcurrentHashMap

object PrimaryDockerRegistry : DockerAdapter() {
    private val dockerCache = ConcurrentHashMap<Int, Docker<out DockerViewHolder<*>, *, *>>()

    override fun createDocker(dockerId: Int): Docker<out DockerViewHolder<*>, *, *> {
        var docker = dockerCache[dockerId]
        if (null == docker) {
            // Every id gets the same docker type; the id only keys the cache, and getDockerName
            // returns one fixed name for all ids.
            docker = TestFeedDocker()
            dockerCache[dockerId] = docker
        }
        return docker
    }

    override fun getDockerName(dockerId: Int): String {
        return "demo"
    }
}
