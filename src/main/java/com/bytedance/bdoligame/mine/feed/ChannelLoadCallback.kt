/*
 * Applies the result of a channel load to the controller's repository and UI. A non-null list
 * replaces itemList after a delay and posts a feed status. A null list or an error ends the
 * pull-to-refresh state and, only when the controller's activity is a MyTestActivity, switches
 * that channel's fragment to an empty, retry or error view.
 */
package com.bytedance.bdoligame.mine.feed

import android.os.Handler
import android.widget.Toast
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.mine.model.ResearchItem
import com.bytedance.bdoligame.mine.net.ListCallback
import com.bytedance.bdoligame.mine.view.activity.MyTestActivity

class ChannelLoadCallback(private val feed:ChannelFeedController,private val channelNum:Int) : ListCallback<List<ResearchItem>> {
    override fun onResult(refresh: Boolean, data: List<ResearchItem>?) {
        if (data != null) {
            // Applied 300 ms later on the calling thread's looper, which must exist for Handler().
            // loaded is set before itemList is replaced.
            Handler().postDelayed({
                feed.channelRepository.loaded = true
                feed.channelRepository.itemList.clear()
                feed.channelRepository.itemList.addAll(data)
                // setValue runs on the Handler's looper thread, so that thread must be the main
                // thread for LiveData to accept it.
                feed.channelRepository.loadingLiveData.setValue(true)
                if(refresh){
                    feed.channelRepository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
                }else{
                    feed.channelRepository.feedEventLiveData.postValue(FeedStatus.PULLED_REFRESH)
                }
            }, 300)

        } else {
            if (feed.activity is MyTestActivity) {
                val currentFragment = (feed.activity as MyTestActivity).getFragment(channelNum)
                feed.channelRepository.feedEventLiveData.postValue(FeedStatus.PULLED_REFRESH)
                currentFragment.showEmptyMessage()
            }
        }
    }

    override fun onError(message: String?) {
        // Posted before the Handler task runs, so the pull-to-refresh state ends whichever view is
        // shown next.
        feed.channelRepository.feedEventLiveData.postValue(FeedStatus.PULLED_REFRESH)
        Handler().post {
            if (feed.activity !is MyTestActivity) {
                Toast.makeText(feed.activity, "网络无连接", Toast.LENGTH_SHORT).show()
                return@post
            }
            val currentFragment = (feed.activity as MyTestActivity).getFragment(channelNum)
            // When items are already shown, a failure only shows a toast and keeps the list,
            // instead of replacing it with an error page.
            if (!feed.channelRepository.itemList.isEmpty()) {
                Toast.makeText(feed.activity, "网络无连接", Toast.LENGTH_SHORT).show()
                return@post
            }
            // The message text picks the page: the retry page for a missing network, the load
            // error view for anything else.
            if (message!!.contains("network not available")) {
                currentFragment.showRetryPage()
            } else {
                currentFragment.showLoadError()
            }
        }
    }
}
