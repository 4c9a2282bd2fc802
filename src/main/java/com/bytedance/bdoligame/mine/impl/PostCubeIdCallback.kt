/*
 * Finishes a cube-id upload. On success it stores the id in UserSession and passes it to the
 * listener. On error it passes the message and code on. If the weak reference has been cleared,
 * both paths do nothing.
 */
package com.bytedance.bdoligame.mine.impl

import com.bytedance.bdoligame.mine.net.MineNetUtils
import com.bytedance.bdoligame.mine.session.UserSession
import com.bytedance.mpaas.mine.IMineService
import java.lang.ref.WeakReference

class PostCubeIdCallback(private val reference: WeakReference<IMineService.CubeIdCallback>,private val cubeId:Long,private val listener: IMineService.CubeIdCallback):MineNetUtils.ResultCallback<String?> {
    override fun onSuccess(data: String?) {
        if (reference.get() != null) {
            // The session id changes only after the server accepts the upload.
            UserSession.cubeId = cubeId
            listener.onCubeId(cubeId)
        }
    }
    override fun onError(code: Int, title: String?, message: String?) {
        if (reference.get() != null) {
            listener.onCubeIdError(message,code)
        }
    }
}
