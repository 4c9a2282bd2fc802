/*
 * Sets up push messaging and routes push clicks. init registers a push config with this object as
 * config and event listener, and adds it to AppLog2. Each id load or change and each remote config
 * arrival submits a runnable to TaskExecutor, as does init itself; the runnable calls
 * runConfigPush, which copies AppLog2 parameters into the push config and refreshes badge state.
 * onPushReceived opens a push URL directly, except an IM chat URL before the app has started,
 * which is saved and opened later by ImChatListener.
 */
package com.bytedance.mpaas.push

import android.app.Application
import android.content.Context
import android.net.Uri
import com.bytedance.applog.AppLog2
import com.bytedance.applog.AppLogListener
import com.bytedance.bdoligame.common.util.ApiConstants
import com.bytedance.bdoligame.common.util.SchemeRouter
import com.bytedance.common.utility.HandlerRegistry
import com.bytedance.common.utility.concurrent.TaskExecutor
import com.bytedance.im.core.conversation.ConversationListener
import com.bytedance.im.core.conversation.ConversationManager
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.push.handler.CrashHandler
import com.bytedance.router.SmartRouter
import com.ss.android.newmedia.redbadge.RedBadgeHandler
import app.core.base.log.AppLogger
import sdk.core.push.PushAppInfo
import sdk.core.push.PushBody
import app.sdk.push.PushConfig
import sdk.core.push.PushManager
import sdk.core.push.callback.PushConfigListener
import app.sdk.push.callback.PushEventListener
import org.json.JSONObject
import android.content.Intent

object PushInitializer : AppLogListener, PushConfigListener, PushEventListener {

    /**
     * Written only on the cold-start chat path of onPushReceived and read by ImChatListener; the
     * private setter keeps other code from changing it.
     */
    var pendingChatUrl: String? = null
        private set
    /**
     * Listener registered with ConversationManager for the cold-start chat path; ImChatListener
     * reads it to unregister itself.
     */
    var imListener: ConversationListener? = null
        private set

    private const val TAG = "PushInitializer"

    override fun onRemoteIdGet(changeStatus: Boolean, did: String?, iid: String?, ssid: String?, userUniqueId: String?, udid: String?, openUdid: String?) {}

    /**
     * The reconfiguration runs on TaskExecutor instead of inside the callback, and the same
     * singleton runnable is submitted every time.
     */
    override fun onIdLoaded(did: String?, iid: String?, ssid: String?) {
        AppLogger.info(TAG, "PushInitializer onIdLoaded did=$did" + iid + ssid)
        TaskExecutor.submitRunnable(IdLoadedRunnable)
    }

    override fun onIdChanged(did: String?, iid: String?) {
        AppLogger.info(TAG, "PushInitializer onIdChanged did=$did" + iid)
        TaskExecutor.submitRunnable(IdLoadedRunnable)
    }

    override fun onEvent(context: Context?, category: String?, tag: String?, label: String?, value: Long, ext_value: Long, params: JSONObject?) {
        // Events missing a category or tag are dropped; label and params are passed on even when
        // null.
        if (category != null && tag != null) AppLog2.onEvent(category, tag, label, value, ext_value, params)
    }

    override fun onEventV3(event: String?, params: JSONObject?) {
        if (event != null) AppLog2.onEventV3(event, params)
    }

    override fun onRemoteConfigGet(changed: Boolean, config: JSONObject?) {
        AppLogger.info(TAG, "onRemoteConfigGet changed =$changed,config=$config")
        TaskExecutor.submitRunnable(RemoteConfigRunnable)
    }

    override fun onRemoteAbConfigGet(changed: Boolean, config: JSONObject?) {}

    fun runConfigPush() {
        tryConfigPush()
    }

    /**
     * AppLog2 fills the map with its parameters, which are then handed to the push config; the
     * badge session key and badge settings are reset on every run.
     */
    private fun tryConfigPush() {
        AppLogger.info(TAG, "tryConfigPush")
        val params = mutableMapOf<String, String>()
        AppLog2.fillParams(params)
        PushManager.getInstance().updateConfig(params, true)
        RedBadgeManager.updateSessionBadge()
        RedBadgeManager.resetBadgeSettings()
    }

    fun init(application: Application) {
        // Any failure during setup is logged and swallowed, so the caller never sees it, but later
        // steps such as adding the AppLog2 listener are skipped.
        try {
            HandlerRegistry.register(CrashHandler())
            val extraJsonStr = if (ApiConstants.debugMode) {
                ""
            } else {
                ""
            }
            val pushAppInfo = PushAppInfo()
            val globalAppInfo = AppInfo.getInstatnce()
            pushAppInfo.appName = globalAppInfo.appName
            pushAppInfo.aid = globalAppInfo.aid.toInt()
            pushAppInfo.versionCode = globalAppInfo.versionCode.toInt()
            pushAppInfo.versionName = globalAppInfo.versionName
            pushAppInfo.updateVersionCode = globalAppInfo.updateVersionCode.toInt()
            pushAppInfo.channel = globalAppInfo.channel
            val builder = PushConfig.Builder(application, pushAppInfo)
            builder.setDebug(AppInfo.getInstatnce().isApkDebuggable)
            builder.setConfigListener(this)
            builder.setEventListener(this)
            builder.setBadgeHandler(RedBadgeHandler())
            builder.setAutoRegister(false)
            builder.setHostOverride(extraJsonStr)
            val config = builder.build()

            PushManager.getInstance().registerConfig(config)
            AppLog2.addListener(this)

            TaskExecutor.submitRunnable(InitPushRunnable)
        } catch (t: Throwable) {
            AppLogger.error(TAG, "PushInitializer init error", t)
        }
    }

    private fun createImListener() {
        imListener = ImChatListener()
    }

    override fun onPushReceived(context: Context, messageType: Int, pushBody: PushBody?): JSONObject? {
        AppLogger.info("PushInitializer", "pushType:" + messageType + ", pushBody:" + pushBody)
        if (pushBody?.openUrl != null) {
            val url = pushBody.openUrl
            val uri = Uri.parse(url)
            // Only authority and path form the route: for example, a URL with authority im and
            // path /chat gives //im/chat, and query parameters play no part in the comparison.
            var route = "//" + uri.authority + uri.path
            // Any non-chat route, or any route once the app has started, goes straight to
            // SchemeRouter along with the push extra.
            if (LaunchApplication.isAppStarted || route != "//im/chat") {
                SchemeRouter.handleSchemeUri(context, uri, pushBody.extra)
            } else {
                // Cold start for a chat: the URL is kept, the start route is launched, and the
                // chat opens from ImChatListener after conversations load.
                pendingChatUrl = uri.toString()
                val chatIntent = SmartRouter.buildRoute(context, "//app/start").buildIntent()
                if (chatIntent != null) {
                    chatIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(chatIntent)
                    createImListener()
                    ConversationManager.getInstance().addListener(imListener)
                    ConversationManager.getInstance().loadConversations()
                }
            }
        } else {
            AppLogger.error(TAG, "uri is null")
        }
        // The returned object is the push extra parsed as JSON; it is null when there is no extra
        // or the extra does not parse.
        val extraEvent = pushBody?.extra
        var extraJSONObject: JSONObject? = null
        if (extraEvent != null) {
            try {
                extraJSONObject = JSONObject(extraEvent)
            } catch (e: Exception) {
                AppLogger.error(TAG, "get extraEvent is error, extra = $extraEvent")
            }
        }
        return extraJSONObject
    }
}
