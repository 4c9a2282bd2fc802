/*
 * Supplies user data as LiveData, reusing one LiveData per key through UserCache. A single user
 * combines the database row, forwarded by CacheObserver, with a network request whose result
 * GetUserCallback publishes and saves. A member list comes only from the network, through
 * GetUsersCallback.
 */
package com.bytedance.bdoligame.im.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.bdoligame.im.model.GroupMember
import com.bytedance.bdoligame.im.user.db.UserDB
import com.bytedance.bdoligame.im.user.model.GetUserRequest
import com.bytedance.bdoligame.im.user.model.UserInfo
import com.bytedance.bdoligame.im.user.service.UserWebservice
import com.bytedance.im.core.conversation.Member

class UserRepository(
    private val webservice: UserWebservice,
    internal val userDb: UserDB,
    internal val userCache: UserCache
) {
    internal val tag = "UserRepository"
    fun getUser(secUid: String): LiveData<UserInfo> {
        //1. cache
        val cachedUser: LiveData<UserInfo>? = userCache.getUser(secUid)
        if (cachedUser != null) {
            return cachedUser
        }

        //2. cacheUser=null, create a new user, and put to cache, record this requesting user info
        val user = MediatorLiveData<UserInfo>()
        //Mediator, 监听数据源的变化，根据监听结果处理响应的事件，数据发生改变，forward变化后的数据到user LiveData
        user.addSource(userDb.userDao().getUserBySecretUid(secUid), CacheObserver(user))
        //put <userId: user>
        userCache.putUser(secUid, user)

        //3. send request to get user from remote
        val request = GetUserRequest().apply {
            setSecretUids(listOf(secUid))
        }
        // The entry is already cached, so repeat calls while this request is pending get the same
        // LiveData and send nothing. Each cache miss sends one request.
        val call = webservice.getUser(request)
        call.enqueue(
            GetUserCallback(this, user)
        )
        return user
    }

    fun getUserList(
        id: String,
        members: List<Member>,
        secUid: List<String>
    ): LiveData<List<GroupMember>> {
        val cache = userCache.getUserList(id)
        if (cache != null) {
            return cache
        }
        val listLiveData = MutableLiveData<List<GroupMember>>()
        // Cached before the request so that later callers share it. GetUsersCallback removes it on
        // failure or a non-200 code.
        userCache.putUserList(id, listLiveData)

        val request = GetUserRequest()
        // secUid must list the same users in the same order as members, since the callback pairs
        // them by index.
        request.setSecretUids(secUid)
        val call = webservice.getUser(request)
        call.enqueue(
            GetUsersCallback(
                this,
                id,
                listLiveData,
                members
            )
        )

        return listLiveData
    }

    /**
     * Empties both maps, so later calls fetch again.
     */
    fun clear() {
        userCache.clear()
    }
}
