/*
 * Shows the account's user name and mobile number in two item rows that share one layout, and
 * offers back and delete-account actions. onCreate inflates the layout, fills the rows in
 * initViews, then registers this activity as the click listener. onClick then dispatches on the
 * view id. The user name comes from AccountHelper and the mobile number from the IAccount service
 * looked up through ServiceManager. Deleting the account is left to that service's dialog.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.lifecycle.BaseActivity
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.mine.R
import com.bytedance.mpaas.app.IAccount
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.account.helper.AccountHelper

class MineAccountActivity : BaseActivity(), View.OnClickListener {
    private val TAG = "MineAccountActivity"
    private var actionBar: ConstraintLayout? = null
    private var titleView: TextView? = null
    private var backView: ImageView? = null
    private var userNameItem: ConstraintLayout? = null
    private var userMobileItem: ConstraintLayout? = null

    companion object {
        /**
         * Starts this screen with an explicit intent carrying no extras.
         */
        fun start(context: Context?) {
            val intent = Intent(context, MineAccountActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Only the back arrow and the delete-account row are registered; any other id matches no
     * branch and does nothing.
     */
    public override fun onClick(v: View?) {
        when(v?.id) {
            R.id.action_bar_back -> {
                finish()
            }
            R.id.destroy_account -> {
                // If ServiceManager returns no IAccount service, the click does nothing.
                ServiceManager.getService(IAccount::class.java)?.showDeleteAccountDialog(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mine_account)

        //改变状态栏颜色
        UiUtils.setTransparentStatusBarWithLightIcons(window)

        initViews()
        setupClickListeners()
    }

    private fun initViews() {
        actionBar = findViewById(R.id.action_bar)
        // The title and back arrow are looked up inside the action bar, because the item rows
        // below also contain views with the title id.
        titleView = actionBar?.findViewById(R.id.title)
        backView = actionBar?.findViewById(R.id.action_bar_back)
        // Each row has title, content, select_icon and line children, so every lookup below
        // searches within its own row.
        userNameItem = findViewById(R.id.user_name)
        userMobileItem = findViewById(R.id.user_mobile)

        titleView?.text = getString(R.string.mine_account)
        userNameItem?.findViewById<TextView>(R.id.title)?.text = getString(R.string.user_name)
        // When no user info is available, the null leaves the content text empty.
        userNameItem?.findViewById<TextView>(R.id.content)?.text =
            AccountHelper.getUserInfo(this)?.userName

        //图标消失、分割线保留
        userNameItem?.findViewById<ImageView>(R.id.select_icon)?.visibility = View.GONE

        userMobileItem?.findViewById<TextView>(R.id.title)?.text = getString(R.string.user_mobile)
        userMobileItem?.findViewById<TextView>(R.id.content)?.text =
            ServiceManager.getService(IAccount::class.java)?.mobilePhone

        //图标消失、分割线隐藏
        userMobileItem?.findViewById<ImageView>(R.id.select_icon)?.visibility = View.GONE
        // The mobile row also hides its divider, unlike the name row.
        userMobileItem?.findViewById<View>(R.id.line)?.visibility = View.GONE
    }

    private fun setupClickListeners() {
        // The delete row and the back arrow both go to this activity's onClick.
        findViewById<ConstraintLayout>(R.id.destroy_account)
            ?.setOnClickListener(this)

        backView?.setOnClickListener(this)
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
