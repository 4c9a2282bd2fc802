package com.bytedance.android.feedayers.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bytedance.android.feedayers.docker.IDockerItem

/**
 * Each call to create() builds a fresh data source and publishes it, so observers always see the latest
 * one.
 */
open class ByItemDataSourceFactory<T : IDockerItem> : DataSource.Factory<String, T>() {
	val sourceLiveData = MutableLiveData<DockerItemDataSource<T>>()

	override fun create(): DataSource<String, T> {
		val source = DockerItemDataSource<T>()
		// Published before returning so listeners can reach the new source as soon as it exists.
		sourceLiveData.postValue(source)
		return source
	}
}
