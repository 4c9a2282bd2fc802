/*
 * Forwards settings log messages to AppLogger under the SETTINGS_LOG tag, ignores the category,
 * and returns true from c().
 */
package com.bytedance.bdoligame.settings

import app.core.base.log.AppLogger
import com.bytedance.news.common.settings.a.e_2

class SettingsLogger : e_2 {
    private val tag = "SETTINGS_LOG"
    override fun e(category: String?, message: String?) {
        AppLogger.log(tag, message)
    }

    override fun c(): Boolean {
        return true
    }

}
