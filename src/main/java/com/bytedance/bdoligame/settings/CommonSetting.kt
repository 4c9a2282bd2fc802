/*
 * Declares the settings contract, whose only value is the OnlineConfig, stored under the key given
 * in the annotation.
 */
package com.bytedance.bdoligame.settings

import com.bytedance.bdoligame.settings.onlineconfig.OnlineConfig
import com.bytedance.news.common.settings.api.annotation.ISettings
import com.bytedance.news.common.settings.api.annotation.c_2

@c_2(storageKey = "common_settings")
interface CommonSetting : ISettings {
    fun getOnlineConfig(): OnlineConfig?
}
