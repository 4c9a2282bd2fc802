/*
 * Hosts a web login page for the cube platform and turns its result into a game launch. The page
 * URL, game detail and order info arrive as intent extras. LoginWebViewClient catches the
 * redirect, sets cubeId and calls reportCubeId. CubeIdCallback saves the result and starts the
 * order flow, and AuthCallback finally calls launchGame. Back navigation steps through web history
 * before closing the screen.
 */
package com.bytedance.bdoligame.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.core.base.log.AppLogger
import app.ui.lifecycle.BaseActivity
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.detail.model.DetailResponse
import com.bytedance.bdoligame.detail.model.pay.CubeOrderInfo
import com.bytedance.bdoligame.detail.net.CubeOrderFlow
import com.bytedance.mpaas.applog.AppLogEvents
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.bytewebview.ByteWebViewInitiator
import com.bytedance.mpaas.mine.IMineService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import org.json.JSONObject
import java.io.Serializable

class CubeLoginActivity : BaseActivity() {

    val TAG = "CubeLoginActivity"
    
    private var cubeLoginUrl: String? = null
    
    var gameInfo: DetailResponse? = null
        private set

    var gameExtraInfo: CubeOrderInfo? = null
        private set

    private var webView: com.bytedance.bytewebview.WebView? = null

    /**
     * Zero means no redirect has been handled yet; LoginWebViewClient sets it from the redirect,
     * and the error paths reset it to zero so a later redirect is handled again.
     */
    var cubeId: Long = 0

    /**
     * Created lazily by CubeIdCallback and kept here so the same order flow is reused.
     */
    var cubeRequester: CubeOrderFlow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The web view library is initialized before inflating the layout that contains its web
        // view.
        ByteWebViewInitiator.initialize()
        setContentView(R.layout.layout_cube_login_activity)
        UiUtils.setTransparentStatusBarWithLightIcons(window)
        cubeLoginUrl = intent?.getStringExtra("cubeLoginUri")
        AppLogger.i(TAG, "url is $cubeLoginUrl")
        // Both casts use nullable types, so a missing extra leaves the field null; a null gameInfo
        // skips all analytics reports and sends nulls to the play route.
        gameInfo = intent?.getSerializableExtra("gameInfo") as DetailResponse?
        gameExtraInfo = intent?.getSerializableExtra("gameExtraInfo") as CubeOrderInfo?
        gameInfo?.let {
            reportEnterLoginPage(it)
        }
        initViews()
    }

    fun reportEnterLoginPage(gameDetailInfo: DetailResponse) {
        val paramsObj = JSONObject().apply {
            try {
                put("unified_game_id", gameDetailInfo.data.gameBaseInfo.unifiedGameId)
                put("cloud_game_id", gameDetailInfo.data.gameBaseInfo.cloudGameId)
                put("cloud_game_name", gameDetailInfo.data.gameBaseInfo.cloudGameName)
            } catch (e: Exception) {
                // missing fields leave the event partly filled
            }
        }
        AppLogEvents.sendEvent("enter_authorize_cubeplatform_loginpage", paramsObj)
    }

    /**
     * Callers pass resultType 1 with failStatus 200 on success, 0 with the service error code when
     * posting the id fails, and 0 with status 0 when the redirect is malformed.
     */
    fun reportLoginResult(resultType: Int, failStatus: Int,
                          failMsg: String?, cubeId: Long, token: String?, gameDetailInfo: DetailResponse) {
        val paramsObj = JSONObject().apply {
            try {
                put("user_id", ServiceManager.getService(IBdtrackerService::class.java)?.userId)
                put("result_type", resultType)
                put("fail_status", failStatus)
                put("fail_msg", failMsg)
                put("CubeId", cubeId)
                put("Token", token)
                put("unified_game_id", gameDetailInfo.data.gameBaseInfo.unifiedGameId)
                put("cloud_game_id", gameDetailInfo.data.gameBaseInfo.cloudGameId)
                put("cloud_game_name", gameDetailInfo.data.gameBaseInfo.cloudGameName)
            } catch (e: Exception) {
                // missing fields leave the event partly filled
            }
        }
        AppLogEvents.sendEvent("authorize_cubeplatform_loginresult", paramsObj)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {
        findViewById<TextView?>(R.id.title)?.text = "授权登录"
        findViewById<ImageView?>(R.id.action_bar_back)?.setOnClickListener(BackClickListener(this))
        webView = findViewById(R.id.cube_login_content)
        webView?.settings?.apply {
            setJavaScriptEnabled(true)
            setDomStorageEnabled(true)
        }
        webView?.setWebViewClient(LoginWebViewClient(this))
        webView?.loadUrl(cubeLoginUrl)
    }

    /**
     * Steps back in web history while the page can go back, and finishes the activity once it
     * cannot.
     */
    private fun goBackOrFinish() {
        if (webView?.canGoBack() == false) {
            finish()
        } else {
            webView?.goBack()
        }
    }

    override fun onBackPressed() {
        goBackOrFinish()
    }

    private class BackClickListener(val activity: CubeLoginActivity): View.OnClickListener {
        override fun onClick(v: View?) {
            activity.goBackOrFinish()
        }
    }
    
    fun launchGame(cubeId: Long, token: String) {
        // The string resource is a format pattern filled with cubeId and token; the result goes
        // into the game's extra map under StartAppParam, so the play route receives it inside the
        // serialized extra.
        var cubeStartParam = getString(R.string.start_cube_game_param)
        cubeStartParam = String.format(cubeStartParam, cubeId, token)
        if (!TextUtils.isEmpty(cubeStartParam)) {
            gameInfo?.data?.extra?.put("StartAppParam", cubeStartParam)
        }

        // Builds the //play/game route from game detail fields; any null link in a field's chain
        // passes null for that parameter.
        val intent = SmartRouter.buildRoute(this, "//play/game").apply {
            withParam("game_name", gameInfo?.data?.gameBaseInfo?.gameTestName)
            withParam("game_icon", gameInfo?.data?.gameBaseInfo?.gameIcon)
            withParam("game_id", gameInfo?.data?.gameBaseInfo?.cloudGameId)
            withParam("package_name", gameInfo?.data?.gameBaseInfo?.packageName)
            withParam("screen_rotation", gameInfo?.data?.gameBaseInfo?.screenRotation)
            withParam("unified_game_id", gameInfo?.data?.gameBaseInfo?.unifiedGameId)
            withParam("unified_game_name", gameInfo?.data?.gameBaseInfo?.cloudGameName)
            withParam("feedback_questionnaire_url", gameInfo?.data?.gameBaseInfo?.feedbackQuestionnaireUrl)
            withParam("game_channel", gameInfo?.data?.gameBaseInfo?.subChannel)
            // The cast runs even when gameInfo or extra is null, and a null value passes this
            // cast as null.
            withParam("extra", gameInfo?.data?.extra as Serializable?)
            withParam("pc_source", gameInfo?.data?.gameBaseInfo?.pcSource)
            withParam("need_record_video", gameInfo?.data?.gameBaseInfo?.needRecordVideo)
        }.buildIntent()
        startActivity(intent)
        finish()
    }

    /**
     * The callback carries the id, token and expire time so they can be saved and used for the
     * order once the post succeeds.
     */
    fun reportCubeId(cubeId: Long, token: String, expireTime: Long) {
        val iMineService = ServiceManager.getService(IMineService::class.java)
        iMineService.postCubeId(cubeId, CubeIdCallback(this, cubeId, expireTime, token))
    }

    /**
     * Every message shown here also steps back or closes the screen, so each error callback ends
     * the login attempt through this call.
     */
    fun showToast(msg: String) {
        UiUtils.showIconToast(true, 0, msg)
        goBackOrFinish()
    }
}
