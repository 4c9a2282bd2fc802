/*
 * Names each stage of feed loading, refreshing and paging, plus errors and end of content.
 */
package com.bytedance.android.feedayers.viewmodel

enum class FeedState {
    INITIAL,
    LOADING_MORE,
    PULLING_REFRESH,
    REFRESH,
    REFRESH_COMPLETE,
    QUERY_NETWORK,
    LOAD_ERROR,
    LOADED_MORE,
    PULLED_REFRESH,
    NO_MORE_CONTENT
}
