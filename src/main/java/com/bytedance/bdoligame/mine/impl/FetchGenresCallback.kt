/*
 * Turns the user-interest response into a yes or no for the genres listener. A non-empty
 * gameGenres list means the user has already chosen genres. Otherwise allGameGenres is kept in
 * UserSession and false is reported.
 */
package com.bytedance.bdoligame.mine.impl

import app.core.base.log.AppLogger
import com.bytedance.bdoligame.common.util.ApiConstants
import com.bytedance.bdoligame.mine.model.UserProfile
import com.bytedance.bdoligame.mine.net.MineNetUtils
import com.bytedance.bdoligame.mine.session.UserSession
import com.bytedance.mpaas.mine.IMineService

class FetchGenresCallback(private val listener: IMineService.GenresCallback) : MineNetUtils.ResultCallback<UserProfile?> {
    override fun onSuccess(data: UserProfile?) {
        // A missing profile or genre list counts as no selection.
        val size = data?.gameGenres?.size ?: 0
        if (size > 0) {
            listener.onResult(true)
            AppLogger.info("hasSelectGameGenres", "true")
        } else {
            // With null data this sets genres to null.
            UserSession.genres = data?.allGameGenres
            listener.onResult(false)
            AppLogger.info("hasSelectGameGenres", "false")
        }
    }
    override fun onError(code: Int, title: String?, message: String?) {
         // An exact match on the network-error message gives code 0; any other failure, including
         // a null message, gives 1.
         if (ApiConstants.networkErrorMessage == message)
            listener.onError(0)
        else listener.onError(1)
    }
}
