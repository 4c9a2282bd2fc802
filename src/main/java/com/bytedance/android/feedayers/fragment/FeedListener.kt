/*
 * Declares a marker interface with no members, which FeedFragment implements.
 */
package com.bytedance.android.feedayers.fragment

interface FeedListener {

}
