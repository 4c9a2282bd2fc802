/*
 * Holds an in_check flag read from JSON. a(rawValue) parses into this same instance and returns
 * it, while a() returns a new instance with the flag false. Malformed JSON is logged and leaves
 * the flag as it was.
 */
package com.bytedance.bdoligame.settings.onlineconfig

import app.core.base.log.AppLogger
import com.bytedance.news.common.settings.api.annotation.a_2
import com.bytedance.news.common.settings.api.annotation.b_2
import org.json.JSONException
import org.json.JSONObject

class OnlineConfig : b_2<OnlineConfig>, a_2<OnlineConfig> {

    companion object

    private var inCheck = false

    override fun a(rawValue: String): OnlineConfig {
        try {
            val jsonObject = JSONObject(rawValue)
            try {
                // optInt gives 0 for a missing or non-numeric key, so {} or {"in_check":2} set
                // false and only {"in_check":1} sets true.
                inCheck = jsonObject.optInt("in_check") == 1
            } catch (e: Exception) {
                AppLogger.log("OnlineConfig", "parse OnlineConfig error: $e")
            }
        } catch (e: JSONException) {
            AppLogger.log("OnlineConfig", e.toString())
        }
        return this
    }

    fun isInCheck(): Boolean {
        return inCheck
    }

    override fun a(): OnlineConfig {
        return OnlineConfig()
    }
}
