package com.bytedance.android.feedayers.b

/**
 * Marker interface with no members; FeedFragment implements it.
 */
interface FeedListener {

}
