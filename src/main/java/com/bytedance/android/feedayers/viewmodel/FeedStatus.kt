/*
 * Wraps a FeedState with an optional error message. Because the constructor is private, callers
 * use the one shared instance that exists for each state.
 */
package com.bytedance.android.feedayers.viewmodel

/**
 * errMsg is a var on shared instances, so setting it on LOAD_ERROR, for example, changes the
 * message seen by everyone holding that constant. Equality compares both the state and the
 * message.
 */
data class FeedStatus private constructor(val status: FeedState, var errMsg: String? = null) {

    companion object {
        @JvmField
        val INITIAL = FeedStatus(FeedState.INITIAL)
        @JvmField
        val LOADING_MORE = FeedStatus(FeedState.LOADING_MORE)
        @JvmField
        val PULLING_REFRESH = FeedStatus(FeedState.PULLING_REFRESH)
        @JvmField
        val REFRESH = FeedStatus(FeedState.REFRESH)
        @JvmField
        val REFRESH_COMPLETE = FeedStatus(FeedState.REFRESH_COMPLETE)
        @JvmField
        val QUERY_NETWORK = FeedStatus(FeedState.QUERY_NETWORK)
        @JvmField
        val LOADED_MORE = FeedStatus(FeedState.LOADED_MORE)
        @JvmField
        val PULLED_REFRESH = FeedStatus(FeedState.PULLED_REFRESH)
        @JvmField
        val NO_MORE_CONTENT = FeedStatus(FeedState.NO_MORE_CONTENT)
        @JvmField
        val LOAD_ERROR = FeedStatus(FeedState.LOAD_ERROR)
    }

}
