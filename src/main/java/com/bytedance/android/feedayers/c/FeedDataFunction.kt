package com.bytedance.android.feedayers.c

import b.a.a.c.a_2
import com.bytedance.android.feedayers.docker.IDockerItem

/**
 * Builds a fresh data list from the repository each time a config is emitted.
 */
internal class FeedDataFunction<T : IDockerItem>(private val viewModel: FeedViewModel<T>) : a_2<FeedConfig, DataList<T>> {
    override fun apply(input: FeedConfig): DataList<T> {
        return viewModel.repository.createDataSourceFactory(input)
    }
}
