package com.bytedance.android.feedayers.datasource

import androidx.lifecycle.y
import b.g.h_2
import com.bytedance.android.feedayers.docker.IDockerItem

/**
 * Each call to a() builds a fresh data source and publishes it, so observers always see the latest
 * one.
 */
open class ByItemDataSourceFactory<T : IDockerItem> : h_2.a_2<String, T>() {
	val sourceLiveData = y<DockerItemDataSource<T>>()

	override fun a(): h_2<String, T> {
		val source = DockerItemDataSource<T>()
		// Published before returning so listeners can reach the new source as soon as it exists.
		sourceLiveData.a(source)
		return source
	}
}
