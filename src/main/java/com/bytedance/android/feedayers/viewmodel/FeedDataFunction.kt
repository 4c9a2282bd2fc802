/*
 * Maps each feed config to its status and refresh LiveData by asking the view model's repository
 * to create them.
 */
package com.bytedance.android.feedayers.viewmodel

import androidx.arch.core.util.Function
import com.bytedance.android.feedayers.docker.IDockerItem

internal class FeedDataFunction<T : IDockerItem>(private val viewModel: FeedViewModel<T>) : Function<FeedConfig, DataList<T>> {
    override fun apply(input: FeedConfig): DataList<T> {
        return viewModel.itemRepository.createStatusPair(input)
    }
}
