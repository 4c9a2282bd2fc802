/*
 * Inserts one fetched user into the repository's database; GetUserCallback runs it on the IO
 * executor.
 */
package com.bytedance.bdoligame.im.data

import com.bytedance.bdoligame.im.user.model.UserInfo

internal class SaveUserTask(private val callbackRepository: GetUserCallback, private val user: UserInfo) :
        Runnable {
    override fun run() {
        callbackRepository.repository.userDb.userDao().insert(user)
    }
}
