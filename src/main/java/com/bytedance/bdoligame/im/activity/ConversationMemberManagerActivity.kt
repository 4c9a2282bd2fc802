/*
 * Shows a conversation's members in a RecyclerView, titled by the "type" extra, with a loading
 * view shown until data arrives. onCreate reads the "conversation_id" and "type" extras that start
 * and startForResult put, builds the views, then creates a ConversationModel whose listener is
 * memberListener. loadMembers swaps in a LiveData from MemberRepository and attaches
 * memberObserver with observeForever, which is not tied to the lifecycle, so onDestroy must remove
 * it and release the model. Member taps are reported as analytics events through
 * reportMemberClick.
 */
package com.bytedance.bdoligame.im.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.bdoligame.common.util.UiUtils
import com.bytedance.bdoligame.common.widget.EmptyPageView
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.chat.MemberRepository
import com.bytedance.bdoligame.im.model.GroupMember
import com.bytedance.im.core.conversation.ConversationMember
import com.bytedance.im.core.conversation.ConversationModel
import com.bytedance.mpaas.applog.AppLogEvents
import app.ui.lifecycle.BaseActivity
import app.core.base.log.AppLogger
import org.json.JSONObject

class ConversationMemberManagerActivity : BaseActivity() {
    private val TAG = "ConversationMemberManagerActivity"
    var conversationId: String? = null
    /**
     * 2 gives the member list title and 1 gives the mention list title. It is read from the "type"
     * extra and is 2 when the extra is absent; any other value leaves the header title as the
     * layout sets it.
     */
    var chatType = 2
    private var conversation: ConversationModel? = null
    var memberList: RecyclerView? = null
    /**
     * Kept in a field so that the same instance loadMembers attaches can be removed later.
     */
    private val memberObserver: Observer<List<GroupMember>?> = ConversationMemberObserver<Any>(this)
    private var memberLiveData: LiveData<List<GroupMember>>? = null
    /**
     * Set as the ConversationModel's listener in initConversation.
     */
    private val memberListener = ConversationMemberLoadCallback(this)
    /**
     * loadMembers does not write these fields, because its parameters of the same names shadow
     * them.
     */
    var members: List<ConversationMember>? = null
    var memberIds: List<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The begin (true) and end (false) trace markers, keyed by class and method name, bracket
        // all of onCreate; onStart and onResume do the same around their super call.
        ActivityAgent.onTrace(
            "com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_conversation_member_manager)
        UiUtils.setTransparentStatusBarWithLightIcons(window)
        conversationId = intent.getStringExtra("conversation_id")
        chatType = intent.getIntExtra("type", 2)
        // initViews runs first, so the chat type is already read for the title and the list is
        // hidden behind the loading view before the conversation is set up.
        initViews()
        initConversation()

        ActivityAgent.onTrace(
            "com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity",
            "onCreate",
            false
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // conversation stays null when initConversation returned early on an empty id, so release
        // is skipped in that case.
        if (conversation != null) {
            conversation!!.release()
        }

        if (memberLiveData != null) {
            memberLiveData!!.removeObserver(memberObserver)
            memberLiveData = null
        }
    }

    private fun initViews() {
        val ivCommonBack = findViewById<ImageView?>(R.id.iv_common_back)
        ivCommonBack?.setOnClickListener(ConversationMemberCloseListener(this))
        val ivMore = findViewById<View?>(R.id.iv_common_more)
        val submit = findViewById<View?>(R.id.tv_common_submit)
        ivMore?.visibility = View.GONE
        submit?.visibility = View.GONE
        if (chatType == 2) {
            findViewById<TextView?>(R.id.tv_common_head_title)?.text =
                getString(R.string.im_conversation_member_list)
        } else if (chatType == 1) {
            findViewById<TextView?>(R.id.tv_common_head_title)?.text =
                getString(R.string.im_conversation_mention_member_list)
        }
        memberList = findViewById(R.id.recycle_member)
        val loading = findViewById<EmptyPageView?>(R.id.loading)
        loading?.visibility = View.VISIBLE
        // Shows the loading state with no listener, while the list itself stays hidden.
        findViewById<EmptyPageView>(R.id.loading).show(EmptyPageView.TYPE_LOADING, null as EmptyPageView.EmptyPageListener?)
        memberList?.visibility = View.GONE
        memberList?.layoutManager = LinearLayoutManager(this)
    }

    private fun initConversation() {
        // With a missing or empty id, only a log line is written; conversation stays null and no
        // listener is attached.
        if (TextUtils.isEmpty(conversationId)) {
            AppLogger.log(TAG, "mConversationId is null oe empty")
            return
        }
        conversation = ConversationModel(conversationId)
        conversation!!.setListener(memberListener)
        conversation!!.clearCallback()
    }

    fun getTagName(): String {
        return TAG
    }

    fun loadMembers(members: List<ConversationMember>, memberIds: List<String>) {
        // Each call replaces the LiveData. The observer leaves the one it replaces, so only the
        // newest list reaches it and onDestroy's removal leaves no observer behind.
        memberLiveData?.removeObserver(memberObserver)
        memberLiveData = MemberRepository.getMemberList(conversationId, members, memberIds)
        memberLiveData?.observeForever(memberObserver)
    }

    fun reportMemberClick(memberUserId: String) {
        // Sends one analytics event carrying the tapped member's user id under member_user_id.
        val mobJO = JSONObject()
        mobJO.put("member_user_id", memberUserId)
        AppLogEvents.sendEvent("group_member_list_click_member", mobJO)
    }

    companion object {
        /**
         * A null activity is ignored and nothing starts. The extras use the keys that onCreate
         * reads.
         */
        fun start(activity: Activity?, conversationId: String, type: Int) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, ConversationMemberManagerActivity::class.java)
            intent.putExtra("conversation_id", conversationId)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }

        /**
         * Builds the same intent as start, but the caller receives the result in onActivityResult
         * under requestCode.
         */
        fun startForResult(activity: Activity?, conversationId: String, type: Int, requestCode: Int) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, ConversationMemberManagerActivity::class.java)
            intent.putExtra("conversation_id", conversationId)
            intent.putExtra("type", type)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity",
            "onResume",
            true
        )
        super.onResume()
        ActivityAgent.onTrace(
            "com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity",
            "onResume",
            false
        )
    }

    override fun onStart() {
        ActivityAgent.onTrace(
            "com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity",
            "onStart",
            false
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.bytedance.bdoligame.im.activity.ConversationMemberManagerActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }
}
