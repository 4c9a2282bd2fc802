package com.bytedance.bdoligame.im.data

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.bytedance.bdoligame.im.user.model.UserInfo3

/**
 * 将数据库中非空的用户数据转发给 MediatorLiveData
 */
internal class CacheObserver(private val liveData: MediatorLiveData<UserInfo3>) :
        Observer<UserInfo3> {
    /**
     * Null values are ignored, so the mediator keeps its last non-null user.
     */
    override fun onChanged(t: UserInfo3?) {
        forward(t)
    }

    /**
     * Also usable directly with a value that did not come from the observed source.
     */
    fun forward(data: UserInfo3?) {
        if (data != null) {
            liveData.value = data
        }
    }
}
