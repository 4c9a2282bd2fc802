/*
 * Ends the order step: success launches the game with the owner's cube id and token and closes the
 * screen, failure shows a toast.
 */
package com.bytedance.bdoligame.detail

import com.bytedance.bdoligame.detail.net.DetailNetUtils

internal class AuthCallback(private val owner: CubeIdCallback): DetailNetUtils.ResultCallback<String> {

    override fun onSuccess(result: String?) {
        owner.activity.launchGame(owner.cubeId, owner.token)
        owner.activity.finish()
    }

    override fun onError(message: String?) {
        owner.activity.showToast("游戏授权失败:${message}")
    }
}
