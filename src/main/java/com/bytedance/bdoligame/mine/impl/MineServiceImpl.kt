/*
 * Implements the mine service on top of UserSession and the network helpers. hasSelectGameGenres
 * is a chain: AccountSaver.fetchUser answers PhoneCallback, which then calls
 * fetchUserInfoAndInterestInfo, and FetchGenresCallback gives the final reply. postCubeId writes
 * to UserSession only after the server succeeds.
 */
package com.bytedance.bdoligame.mine.impl

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.mine.net.MineNetUtils
import com.bytedance.bdoligame.mine.session.UserSession
import com.bytedance.mpaas.mine.IMineService
import com.bytedance.sdk.account.save.AccountSaver
import java.lang.ref.WeakReference

class MineServiceImpl: IMineService {

     /**
      * Also used as the log tag by PhoneCallback.
      */
     val TAG = "MineServiceImpl"

    /**
     * 检查游戏兴趣是否完成
     */
    override fun hasSelectGameGenres(listener: IMineService.GenresCallback) {
        // The phone fetch comes first; PhoneCallback moves on to the interest request whether the
        // fetch succeeds or fails.
        AccountSaver.fetchUser(PhoneCallback(this,listener))
    }

    /**
     * 获取个人中心信息和兴趣种类
     *
     * @param listener 回调
     */
    fun fetchUserInfoAndInterestInfo(listener: IMineService.GenresCallback) {
        MineNetUtils.fetchUserInterestInfo(FetchGenresCallback(listener))
    }
    /**
     * 将 CUBE ID 上报给 2000 运营平台
     *
     * @param cubeId CUBE ID
     * @param listener 回调
     */
    override fun postCubeId(cubeId: Long, listener: IMineService.CubeIdCallback) {
        AppLogger.info(TAG,"postCubeId to Server: $cubeId")
        // PostCubeIdCallback checks this reference before it replies or stores the id.
        val reference = WeakReference(listener)
        MineNetUtils.postUserInterestByCube(cubeId, PostCubeIdCallback(reference,cubeId,listener))
    }
    /**
     * 是否从2000平台访问
     */
    override fun isInSmartisan2000(): Boolean {
        return UserSession.isInSmartisan2000
    }
    override var mobilePhone: String?
        get() = UserSession.mobilePhone
        set(newPhone) {
            UserSession.mobilePhone = newPhone
        }

    override val cubeId: Long
        get() = UserSession.cubeId
}
