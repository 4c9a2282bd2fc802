/*
 * Turns a batch user response into an ordered member list for one conversation and publishes it on
 * liveData. Each member is paired with the user at the same index. Members with role 1 come first
 * in their original order, followed by role 2 and then all other roles, each of those two groups
 * sorted by nickname. Any failure publishes null.
 */
package com.bytedance.bdoligame.im.data

import androidx.lifecycle.MutableLiveData
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.im.chat.NickNameSorter
import com.bytedance.bdoligame.im.model.GroupMember
import com.bytedance.bdoligame.im.user.model.UserListResponse
import com.bytedance.im.core.conversation.Member
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.Response

class GetUsersCallback(
    private val repository: UserRepository,
    private val conversationID: String,
    private val liveData: MutableLiveData<List<GroupMember>>,
    private val members: List<Member>
) : Callback<UserListResponse> {

    override fun onFailure(call: Call<UserListResponse>, t: Throwable?) {
        AppLogger.error(repository.tag, "get users error, $t")
        // Dropping the cached list lets the next getUserList call for this conversation send a new
        // request.
        repository.userCache.removeUserList(conversationID)
        liveData.value = null
    }

    override fun onResponse(
        call: Call<UserListResponse>,
        response: Response<UserListResponse>?
    ) {
        if (response?.code() == 200) {
            val usersResponse = response.body().users
            val list1 = ArrayList<GroupMember>()
            val list2 = ArrayList<GroupMember>()
            val list3 = ArrayList<GroupMember>()
            // Pairing by index needs the response in the same order and length as members. On a
            // length mismatch null is published, but the cached entry is kept.
            if (usersResponse != null && usersResponse.size == members.size) {
                for (i in members.indices) {
                    GroupMember().apply {
                        uuid = members[i].uid.toString()
                        role = members[i].role
                        setHeadImg(usersResponse[i].avatar)
                        setNickName(usersResponse[i].nickname)
                        setSecUid(usersResponse[i].secretUid)

                        // For example, roles 2, 1 and 3 put the role-1 member first, then the
                        // role-2 member, then the role-3 member.
                        if (role == 1) {
                            list1.add(this)
                        } else if (role == 2) {
                            list2.add(this)
                        } else {
                            list3.add(this)
                        }
                    }
                }
                NickNameSorter.sortByNickName(list2)
                NickNameSorter.sortByNickName(list3)
                list1.addAll(list2)
                list1.addAll(list3)
                liveData.value = list1
            } else {
                AppLogger.error(repository.tag, "usersResponse?.size != members.size")
                liveData.value = null
            }
        } else {
            AppLogger.error(repository.tag, "getUserLst error, error code: ${response?.code()}")
            repository.userCache.removeUserList(conversationID)
            liveData.value = null
        }
    }
}
