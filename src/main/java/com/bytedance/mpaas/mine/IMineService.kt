/*
 * Service contract for the user's cube id, game-genre selection check and mobile phone number,
 * with asynchronous results delivered through the nested callback interfaces.
 */
package com.bytedance.mpaas.mine

import com.bytedance.news.common.service.manager.IService

interface IMineService : IService {

    interface CubeIdCallback {
        fun onCubeId(cubeId: Long)
        fun onCubeIdError(message: String?, status: Int)
    }

    val cubeId: Long
    fun postCubeId(id: Long, callback: CubeIdCallback)

    fun isInSmartisan2000(): Boolean

    fun hasSelectGameGenres(callback: GenresCallback)

    interface GenresCallback {
        fun onResult(rlt: Boolean)
        fun onError(code: Int)
    }

    var mobilePhone: String?
}
