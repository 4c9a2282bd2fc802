/*
 * Shows the settings screen: an action bar with a title, an account row with the signed-in user
 * name, an about-us row and a log-out button. onCreate must set the content view before initViews
 * looks the views up and fills their text, and only then are click listeners bound. A single
 * onClick dispatches on the view id. Log-out first asks the play service whether the user is in a
 * game queue and, if so, shows a queue-specific confirm dialog instead of the plain logout dialog.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.bdoligame.common.util.DialogUtils
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.mine.R
import com.bytedance.mpaas.applog.AppLogEvents
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.mpaas.play.IPlayService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.account.helper.AccountHelper
import app.core.base.log.AppLogger
import app.ui.lifecycle.BaseActivity
import org.json.JSONException
import org.json.JSONObject

class MineSettingActivity : BaseActivity(), View.OnClickListener {

    companion object {
        private const val TAG = "MineSettingActivity"

        @JvmStatic
        fun start(context: Context?) {
            val intent = Intent(context, MineSettingActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private var actionBar: ConstraintLayout? = null
    private var title: TextView? = null
    private var backButton: ImageView? = null
    private var accountLayout: ConstraintLayout? = null
    private var aboutUsLayout: ConstraintLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_setting)
        UiUtils.setTransparentStatusBarWithLightIcons(window)
        initViews()
        bindClickListeners()
    }

    private fun initViews() {
        actionBar = findViewById(R.id.action_bar)
        // The rows also contain an R.id.title view, so the header title and back button are looked
        // up inside the action bar rather than from the activity root.
        title = actionBar?.findViewById(R.id.title)
        backButton = actionBar?.findViewById(R.id.action_bar_back)
        accountLayout = findViewById(R.id.account)
        aboutUsLayout = findViewById(R.id.about_us)

        title?.text = getString(R.string.setting)

        accountLayout?.findViewById<TextView>(R.id.title)?.text =
            getString(R.string.mine_account)
        // A null user info gives a null user name, and the content text then shows empty.
        accountLayout?.findViewById<TextView>(R.id.content)?.text =
            AccountHelper.getUserInfo(this)?.userName

        aboutUsLayout?.findViewById<TextView>(R.id.title)?.text =
            getString(R.string.about_us)
        // Only the about-us row hides its divider; the account row keeps its divider.
        aboutUsLayout?.findViewById<View>(R.id.line)?.visibility = View.GONE
    }

    private fun bindClickListeners() {
        // The log-out button has no field and is found here directly; all four views share this
        // activity as their listener and are told apart by id in onClick.
        findViewById<ConstraintLayout>(R.id.login_out)?.setOnClickListener(this)
        backButton?.setOnClickListener(this)
        accountLayout?.setOnClickListener(this)
        aboutUsLayout?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // A null view gives a null id, which matches no branch, so that click is ignored.
        when (id) {
            R.id.action_bar_back -> finish()
            R.id.account -> {
                AppLogEvents.sendEvent("my_page_setting_click_my_account", null)
                MineAccountActivity.start(this)
            }
            R.id.about_us -> {
                // About-us is reported through the tracker service with an action field, while the
                // other clicks use AppLogEvents.
                reportAboutUsClick()
                OurselvesActivity.launch()
            }
            R.id.login_out -> {
                AppLogEvents.sendEvent("my_page_setting_click_quit", null)
                val playService: IPlayService = ServiceManager.getService(IPlayService::class.java)
                // In a queue, the dialog names the queued game and hands the choice to
                // MineQuitListener together with the play service; otherwise the plain logout
                // confirmation appears.
                if (playService.inQueue()) {
                    // The string resource is a format pattern whose placeholder is filled with the
                    // game test name.
                    val quitMessage = String.format(
                        getString(R.string.enter_another_game),
                        playService.getGameTestName()
                    )
                    DialogUtils.showConfirmDialog(
                        this,
                        quitMessage,
                        getString(R.string.mine_dialog_continue_queue),
                        getString(R.string.confirm_leave_the_queue),
                        MineQuitListener(this, playService)
                    )
                } else {
                    showLogoutDialog()
                }
            }
        }
    }

    /**
     * Public, unlike the other helpers; the confirm action of this dialog is handled by
     * QuitConfirmListener.
     */
    fun showLogoutDialog() {
        DialogUtils.showConfirmDialog(
            this, getString(R.string.login_out_tips),
            "取消",
            "确定",
            QuitConfirmListener()
        )
    }

    private fun reportAboutUsClick() {
        val jsonObject = JSONObject()
        // JSONObject.put declares JSONException; on failure the error is logged and the event is
        // still sent with whatever the object holds.
        try {
            jsonObject.put("action", "about_us")
        } catch (e: JSONException) {
            AppLogger.e(TAG, "个人中心点击行为埋点出错" + e.message)
        }

        ServiceManager.getService(IBdtrackerService::class.java).onEventV3(
            "mine_homepage_click",
            jsonObject
        )
    }
}
