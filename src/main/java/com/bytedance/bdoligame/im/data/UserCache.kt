/*
 * Holds one LiveData per single user, keyed by secret uid, and one per member list, keyed by
 * conversation id, so UserRepository can reuse them instead of fetching again.
 */
package com.bytedance.bdoligame.im.data

import androidx.lifecycle.LiveData
import com.bytedance.bdoligame.im.model.GroupMember
import com.bytedance.bdoligame.im.user.model.UserInfo

class UserCache {
    /**
     * Entries in this map are removed only by clear.
     */
    private val userLiveDatas = HashMap<String, LiveData<UserInfo>>()
    private val userListLiveDatas = HashMap<String, LiveData<List<GroupMember>>>()

    fun putUser(userId: String, data: LiveData<UserInfo>) {
        userLiveDatas[userId] = data
    }

    fun getUser(key: String): LiveData<UserInfo>? {
        return userLiveDatas[key]
    }

    fun getUserList(key: String): LiveData<List<GroupMember>>? {
        return userListLiveDatas[key]
    }

    fun putUserList(key: String, data: LiveData<List<GroupMember>>) {
        userListLiveDatas[key] = data
    }

    fun removeUserList(key: String) {
        userListLiveDatas.remove(key)
    }

    fun clear() {
        userListLiveDatas.clear()
        userLiveDatas.clear()
    }
}
