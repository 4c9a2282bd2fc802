/*
 * Handles the answer to posting a cube id. On success it saves the id, token and expire time to
 * preferences and reports a success event. Then, when order info and a research id are both
 * present, it starts an order flow whose result goes to AuthCallback. On error it resets the
 * activity's cube id to zero so a later redirect can be handled again.
 */
package com.bytedance.bdoligame.detail

import app.core.base.prefs.SharedPrefsWrapper
import com.bytedance.bdoligame.detail.net.ApiConstants
import com.bytedance.bdoligame.detail.net.CubeOrderFlow
import com.bytedance.mpaas.mine.IMineService

internal class CubeIdCallback(val activity: CubeLoginActivity, val cubeId: Long,
                     val expireTime: Long, val token: String): IMineService.CubeIdCallback {

    override fun onCubeId(id: Long) {
        SharedPrefsWrapper(activity, ApiConstants.cubeInfoPrefsName, 1)
            .edit()
            .putLong(ApiConstants.cubeIdKey, cubeId)
            .putLong(ApiConstants.tokenExpTimeKey, expireTime)
            .putString(ApiConstants.cubeTokenKey, token)
            .apply()
        activity.gameInfo?.let { activity.reportLoginResult(1, 200, null, cubeId, token, it) }
        if (activity.gameExtraInfo != null) {
            val researchId = activity.gameInfo?.data?.gameBaseInfo?.researchId
            if (null != researchId) {
                // The order flow is created once and kept on the activity, so repeated successes
                // reuse it.
                if (null == activity.cubeRequester) {
                    activity.cubeRequester = CubeOrderFlow()
                }
                activity.cubeRequester?.startOrder(cubeId, token, activity.gameExtraInfo!!, researchId, AuthCallback(this))
            }
        }
    }

    override fun onCubeIdError(message: String?, code: Int) {
        activity.cubeId = 0L
        activity.showToast(message + "")
        activity.gameInfo?.let { activity.reportLoginResult(0, code, message, cubeId, token, it) }
    }
}
