/*
 * Handles the single-user response for UserRepository.getUser. On code 200 it publishes the first
 * returned user and saves it on the IO executor. Otherwise it only logs, leaving liveData with
 * whatever the database source gave.
 */
package com.bytedance.bdoligame.im.data

import androidx.lifecycle.MediatorLiveData
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.common.util.AppExecutors
import com.bytedance.bdoligame.im.user.model.UserInfo
import com.bytedance.bdoligame.im.user.model.UserListResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.Response

/**
 * 获取用户信息的回调，处理发回来的错误码，更新或缓存曾经获取过的用户信息
 */
class GetUserCallback(internal val repository: UserRepository, private val liveData: MediatorLiveData<UserInfo>)
    : Callback<UserListResponse> {

    override fun onFailure(call: Call<UserListResponse>, t: Throwable?) {
        AppLogger.error(repository.tag, "get user error, $t")
    }

    override fun onResponse(
        call: Call<UserListResponse>,
        response: Response<UserListResponse>?
    ) {
        // A null response fails this test and is logged with a null code.
        if (response?.code() == 200) {
            val user = response.body().users[0]
            liveData.value = user
            // The row is written through the same DAO whose query getUser observes through
            // CacheObserver.
            AppExecutors.getInstance().getIoExecutor().execute(
                SaveUserTask(this, user)
            )
        } else {
            AppLogger.error(repository.tag, "getUser error, error code: ${response?.code()}")
        }
    }
}
