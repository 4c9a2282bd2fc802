/*
 * Forwards account SDK callbacks to the tracker service: the user id and session key are set on
 * it, and account events are relayed through onEventV3. The service is fetched once, lazily, on
 * first use.
 */
package com.bytedance.bdoligame.account.network

import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.account.m.b_2
import org.json.JSONObject

class AccountTrackerSync: b_2 {
    private val trackerLazy by lazy { ServiceManager.getService(IBdtrackerService::class.java) }

    override fun a(userId: Long, sessionKey: String?) {
        tracker.setUserId(userId)
        tracker.setSessionKey(sessionKey)
    }

    /**
     * 账号 sdk 上报事件
     */
    override fun onEvent(eventName: String?, params: JSONObject?) {
        tracker.onEventV3(eventName,params)
    }

    private val tracker: IBdtrackerService get() = trackerLazy
}
