/*
 * Applies a first or reloaded rewards fetch to RewardFeedController's repository and to its
 * RewardActivity. Results are dropped when the activity is of any other type. A non-null list
 * hides the empty page at once and replaces itemList later, while a null list shows the no-reward
 * state. Errors end the refresh state, then choose between a toast, the empty state and the load
 * error view, based on whether items are already shown and on the message.
 */
package com.bytedance.bdoligame.mine.feed

import android.os.Handler
import android.widget.Toast
import com.bytedance.android.feedayers.viewmodel.FeedStatus
import com.bytedance.bdoligame.mine.model.MessageItem
import com.bytedance.bdoligame.mine.net.ListCallback
import com.bytedance.bdoligame.mine.view.activity.RewardActivity

class RewardFeedCallback(private val controller: RewardFeedController) :
    ListCallback<List<MessageItem>> {
    override fun onResult(refresh: Boolean, data: List<MessageItem>?) {
        // Returns without touching the repository, so a host of another type keeps its previous
        // list and refresh state.
        if (controller.activity !is RewardActivity) {
            return
        }
        val reward_activity = controller.activity as RewardActivity
        if (data != null) {
            reward_activity.hideEmptyPage()
            // The empty page is hidden at once, but the list is applied 300 ms later on the
            // calling thread's looper. loaded is set before itemList is replaced.
            Handler().postDelayed({
                controller.rewardRepository.loaded = true
                controller.rewardRepository.itemList.clear()
                controller.rewardRepository.itemList.addAll(data)
                controller.rewardRepository.loadingLiveData.setValue(true)
                if (refresh) {
                    controller.rewardRepository.feedEventLiveData.postValue(FeedStatus.NO_MORE_CONTENT)
                } else {
                    controller.rewardRepository.feedEventLiveData.postValue(FeedStatus.PULLED_REFRESH)
                }
            }, 300)

        } else {
            // Unlike the non-null branch, this runs at once and leaves itemList and loaded
            // unchanged.
            controller.rewardRepository.feedEventLiveData.postValue(FeedStatus.PULLED_REFRESH)
            reward_activity.showNoRewardEmpty()

        }
    }

    override fun onError(message: String?) {
        controller.rewardRepository.feedEventLiveData.postValue(FeedStatus.PULLED_REFRESH)
        Handler().post {
            if (controller.activity !is RewardActivity) {
                Toast.makeText(controller.activity, "网络无连接", Toast.LENGTH_SHORT).show()
                return@post
            }
            val reward_activity = controller.activity as RewardActivity
            // A failed reload keeps the current list: the empty page is hidden and only a toast is
            // shown.
            if (!controller.rewardRepository.itemList.isEmpty()) {
                reward_activity.hideEmptyPage()
                Toast.makeText(controller.activity, "网络无连接", Toast.LENGTH_SHORT).show()
                return@post
            }
            if (message!!.contains("network not available")) {
                reward_activity.showEmptyState()
            } else {
                reward_activity.showLoadError()
            }
        }
    }
}
