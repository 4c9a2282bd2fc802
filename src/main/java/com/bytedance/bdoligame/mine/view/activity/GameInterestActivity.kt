/*
 * Shows a grid of game genres for the user to choose from, with loading and error states around
 * it. showGameInterests builds the grid from genres already cached in UserSession. When none are
 * cached, it shows an error page if the launching intent carried an error_type, and otherwise
 * fetches genres, with the result going to GameInterestLoadCallback. The submit button, retry and
 * back-press dialog each use a listener object built with this activity.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.base.log.AppLogger
import app.ui.lifecycle.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.bdoligame.common.util.DialogUtils
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.common.widget.EmptyPageView
import com.bytedance.bdoligame.mine.R
import com.bytedance.bdoligame.mine.interest.GameGenreAdapter
import com.bytedance.bdoligame.mine.model.UserProfile
import com.bytedance.bdoligame.mine.net.MineNetUtils
import com.bytedance.bdoligame.mine.session.UserSession
import com.bytedance.mpaas.applog.AppLogEvents
import com.bytedance.router.SmartRouter
import org.json.JSONObject

class GameInterestActivity : BaseActivity() {
    val TAG = "GameInterestActivity"
    val columnCount = 3
    var adapter: GameGenreAdapter? = null

    /**
     * One listener instance is handed to every adapter built in showGameInterests, so a rebuilt
     * grid reports to the same object.
     */
    internal val listener = SubmitAlphaListener(this)

    /**
     * Kept in a field so each requestGameGenres call reuses the same callback instance.
     */
    private val dataCallback: MineNetUtils.ResultCallback<UserProfile?> = GameInterestLoadCallback(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_interest)

        //改变状态栏颜色
        UiUtils.setTransparentStatusBarWithLightIcons(window)

        showGameInterests()
        setupSubmitButton()
    }

    private fun setupSubmitButton() {
        findViewById<ConstraintLayout>(R.id.submit_game_interest)
            ?.setOnClickListener(SubmitClickListener(this))
    }

    fun showGameInterests() {
        //缓存中已有游戏类型数据
        if (UserSession.genres != null) {
            // Cached genres skip the network: the error page and loading view are hidden and only
            // the content root is shown.
            findViewById<EmptyPageView>(R.id.error_page)?.visibility = View.GONE
            findViewById<LottieAnimationView>(R.id.loading)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.root_view)?.visibility = View.VISIBLE

            AppLogger.info(TAG, "UserInfoAndInterestCache.allGameGenresInfo is not null")
            // The !! relies on genres not becoming null between the check above and this read.
            val dataList = UserSession.genres!!
            adapter = GameGenreAdapter(dataList)
            adapter?.setListener(listener)

            // Each call sets a fresh grid layout with columnCount spans, so with 3 columns nine
            // genres fill three rows.
            findViewById<RecyclerView>(R.id.game_interest_recycle_view).layoutManager =
                GridLayoutManager(this@GameInterestActivity, columnCount)
            findViewById<RecyclerView>(R.id.game_interest_recycle_view).adapter = adapter
        }
        //没获取过，需要重新请求获取或者获取失败
        else {
            // error_type reads as -1 when the extra is absent, and the result is null only when
            // there is no intent.
            val type: Int? = intent?.getIntExtra("error_type", -1)
            // A caller-supplied error type shows the error page with a retry listener instead of
            // fetching; with error_type 2 the page shows type 2, while a missing extra leads to
            // requestGameGenres.
            if (type != null && type != -1) {
                findViewById<EmptyPageView>(R.id.error_page)
                    ?.show(type, EmptyPageRetryListener(this))
            } else {
                requestGameGenres()
            }
        }
    }

    /**
     * Forwards the router and uri extras this activity was started with to the main route; either
     * is null when the extra is absent.
     */
    fun navigateToMain() {
        SmartRouter.buildRoute(this, "//app/main")
            ?.withParam("router", intent?.getStringExtra("router"))
            ?.withParam("uri", intent?.getStringExtra("uri"))
            ?.open()
    }

    fun requestGameGenres() {
        // Only the loading view is left visible while the request runs.
        findViewById<ConstraintLayout>(R.id.root_view)?.visibility = View.GONE
        findViewById<EmptyPageView>(R.id.error_page)?.visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.loading)?.visibility = View.VISIBLE

        findViewById<LottieAnimationView>(R.id.loading)?.playAnimation()

        // The outcome is reported to dataCallback, which decides what to show next.
        MineNetUtils.fetchUserInterestInfo(dataCallback)
    }


    /**
     * Back press asks whether to exit the app instead of closing this screen; the confirm choice
     * is handled by ConfirmBackListener.
     */
    override fun onBackPressed() {
        DialogUtils.showConfirmDialog(
            this,
            "是否退出应用",
            "取消",
            "确认",
            ConfirmBackListener(this)
        )
    }

    fun submitGroupIds(ids: ArrayList<Int>?) {
        // Builds a comma-terminated list, so ids [3, 7] give "3,7," with a trailing comma, and
        // null or empty ids give an empty builder.
        val str: StringBuilder = StringBuilder()
        ids?.let { res ->
            for (i in res) {
                str.append(i).append(",")
            }
        }

        // The joined ids are sent as group_id_list in the guidance_submit_group event.
        AppLogEvents.sendEvent("guidance_submit_group", JSONObject().also {
            it.put("group_id_list", str)
        })
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
