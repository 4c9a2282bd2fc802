/*
 * Receives the result of loading a user profile for GameInterestActivity and decides whether the
 * genre picker is shown. An empty genre list reveals the picker, builds a GameGenreAdapter over
 * all genres and lays it out in a grid; any other outcome sends the user to the main screen and
 * closes the activity. On failure it swaps the loading animation for an error page whose retry
 * listener is given this same callback.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.log.AppLogger
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.bdoligame.common.util.ApiConstants
import com.bytedance.bdoligame.common.widget.EmptyPageView
import com.bytedance.bdoligame.mine.R
import com.bytedance.bdoligame.mine.model.UserProfile
import com.bytedance.bdoligame.mine.interest.GameGenreAdapter
import com.bytedance.bdoligame.mine.net.MineNetUtils

class GameInterestLoadCallback(
    val activity: GameInterestActivity,
) : MineNetUtils.ResultCallback<UserProfile?> {
    override fun onSuccess(result: UserProfile?) {
        activity.findViewById<LottieAnimationView?>(R.id.loading)?.cancelAnimation()
        // Only a non-null profile with a non-null, empty gameGenres list matches; a null profile
        // or null list compares unequal to 0 and falls into the else branch.
        if (result?.gameGenres?.size == 0) {
            activity.findViewById<LottieAnimationView?>(R.id.loading)?.visibility = View.GONE
            activity.findViewById<ConstraintLayout?>(R.id.root_view)?.visibility = View.VISIBLE
            val allGameGenres = result.allGameGenres
            // Without the full genre list the picker stays visible but the recycler view gets no
            // adapter.
            if (allGameGenres == null) {
                AppLogger.warn(
                    activity.TAG,
                    "need to select gameGenres, but gameGenres is null"
                )
                return
            }
            AppLogger.info(
                activity.TAG,
                "need to select gameGenres, gameGenres size: ${allGameGenres.size}"
            )
            activity.adapter = GameGenreAdapter(
                allGameGenres
            )
            // The adapter reports selection changes to the activity's listener.
            activity.adapter?.setListener(activity.listener)
            activity.findViewById<RecyclerView>(R.id.game_interest_recycle_view)
                .layoutManager = GridLayoutManager(
                activity,
                activity.columnCount
            )
            activity.findViewById<RecyclerView>(R.id.game_interest_recycle_view).adapter =
                activity.adapter
        } else {
            AppLogger.info(
                activity.TAG,
                "selectedGameGenres is not empty, size: ${result?.gameGenres?.size}"
            )
            activity.navigateToMain()
            activity.finish()
        }
    }


    override fun onError(code: Int, realErrorMessage: String, message: String) {
        // A message equal to the server-busy constant shows the load-fail page; every other error
        // is shown as no network.
        if (ApiConstants.serverBusyMessage == message) {
            activity.findViewById<EmptyPageView?>(R.id.error_page)?.show(
                EmptyPageView.TYPE_LOAD_FAIL,
                LoadEmptyRetryListener(this)
            )
        } else {
            activity.findViewById<EmptyPageView?>(R.id.error_page)?.show(
                EmptyPageView.TYPE_NO_NETWORK,
                LoadErrorRetryListener(this)
            )
        }
        activity.findViewById<LottieAnimationView?>(R.id.loading)?.cancelAnimation()
        activity.findViewById<LottieAnimationView?>(R.id.loading)?.visibility = View.GONE
        activity.findViewById<EmptyPageView?>(R.id.error_page)?.visibility = View.VISIBLE
    }

}
