/*
 * Answers the settings SDK's request for an instance of a class. It builds a new OnlineConfig on
 * every request for that class.
 */
package com.bytedance.bdoligame.settings

import com.bytedance.bdoligame.settings.onlineconfig.OnlineConfig
import com.bytedance.news.common.settings.b.d_2

/**
 * Makes the value types of CommonSetting for the settings SDK's instance cache; other types give
 * null.
 */
class InstanceCreator(private val settings: CommonSetting) : d_2 {

    override fun <T> a(type: Class<T>): T? {
        // The class is compared by identity, so a subclass of OnlineConfig also gives null.
        if (type == OnlineConfig::class.java) {
            return type.cast(OnlineConfig())
        }
        return null
    }
}
