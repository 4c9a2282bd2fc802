/*
 * Handles the login-record lookup in the genre check and then always calls
 * fetchUserInfoAndInterestInfo, so a failed phone lookup does not stop the genre answer.
 */
package com.bytedance.bdoligame.mine.impl

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.common.util.CommonUtils
import com.bytedance.bdoligame.mine.session.UserSession
import com.bytedance.mpaas.mine.IMineService
import com.bytedance.sdk.account.save.model.LoginRecord
import com.bytedance.sdk.account.save.callback.FetchCallback

class PhoneCallback(private val service: MineServiceImpl,private val listener: IMineService.GenresCallback): FetchCallback {
    override fun onSuccess(data: LoginRecord?) {
        AppLogger.info(service.TAG,
            "hasSelectGameGenres, get phone success: ${CommonUtils.md5(data?.mobile)}")
        // A null record or a null mobile sets the stored phone to null.
        UserSession.mobilePhone = data?.mobile
        service.fetchUserInfoAndInterestInfo(listener)
    }
    override fun onError(code: Int, message: String?) {
        AppLogger.error(service.TAG,"hasSelectGameGenres, get phone error")
        service.fetchUserInfoAndInterestInfo(listener)
    }
}
