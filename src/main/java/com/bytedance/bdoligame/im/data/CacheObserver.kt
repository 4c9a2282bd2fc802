/*
 * Forwards each non-null value from the database source into the repository's MediatorLiveData. A
 * null is skipped, so it cannot wipe a value set from the network.
 */
package com.bytedance.bdoligame.im.data

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.bytedance.bdoligame.im.user.model.UserInfo

/**
 * 将数据库中非空的用户数据转发给 MediatorLiveData
 */
internal class CacheObserver(private val liveData: MediatorLiveData<UserInfo>) :
        Observer<UserInfo> {
    override fun onChanged(t: UserInfo?) {
        forward(t)
    }

    fun forward(data: UserInfo?) {
        if (data != null) {
            liveData.value = data
        }
    }
}
