/*
 * Backs the CommonSetting interface with an in-memory cache in front of mStorage. getOnlineConfig
 * takes the aoli_online_check value from mCachedSettings when present; otherwise it builds one
 * from the string in mStorage, or with no argument when that string is absent, and caches any
 * non-null result. updateSettings uses the settings it receives or, when given null, one fetched
 * through e_2 as chosen by the version marker kept in spCache under spKey. It then copies the
 * aoli_online_check string into mStorage and evicts the cached entry, so the next getOnlineConfig
 * call rebuilds it from the new string.
 */
package com.bytedance.bdoligame.settings

import com.bytedance.news.common.service.manager.ServiceManager

import com.bytedance.bdoligame.settings.onlineconfig.OnlineConfig
import com.bytedance.news.common.settings.a.g_2
import com.bytedance.news.common.settings.b.a_2
import com.bytedance.news.common.settings.b.c_2
import com.bytedance.news.common.settings.b.d_2
import com.bytedance.news.common.settings.b.e_2
import com.bytedance.services.apm.api.IEnsure

import com.google.gson.Gson

import java.util.concurrent.ConcurrentHashMap

class `CommonSetting$$Impl` constructor(
    private var mStorage: g_2?
) : CommonSetting {


    companion object {
        private const val VERSION: Int = -965478992
        private val GSON = Gson()
    }

    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * A key is put here only by getOnlineConfig, with a non-null value, and is removed by
     * updateSettings whenever new data for it is stored.
     */
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    private val mInstanceCreator: d_2 = InstanceCreator(this)

    private var mExposedManager: com.bytedance.news.common.settings.a.b.a_2 =
        com.bytedance.news.common.settings.a.b.a_2.a(com.bytedance.news.common.settings.b.a_2.b())

    /**
     * Can be null; every report goes through ?. and is silently skipped when no IEnsure service is
     * registered.
     */
    private var iEnsure: IEnsure? =
        ServiceManager.getService(
            IEnsure::class.java
        )

    override fun getOnlineConfig(): OnlineConfig? {
        mExposedManager.a("aoli_online_check")
        return if (mCachedSettings.containsKey("aoli_online_check")) {
            var value = mCachedSettings["aoli_online_check"] as OnlineConfig?
            if (value == null) {
                value = c_2.a(
                    OnlineConfig::class.java,
                    mInstanceCreator
                )
                    .a()
                iEnsure?.ensureNotReachHere("value == null aoli_online_check")
            }
            value
        } else {
            val storage = mStorage
            var value: OnlineConfig? = null
            if (storage != null && storage.contains("aoli_online_check")) {
                val rawValue = storage.getString("aoli_online_check")
                value = c_2.a(
                    OnlineConfig::class.java,
                    mInstanceCreator
                )
                    .a(rawValue)
            } else {
                value = c_2.a(
                    OnlineConfig::class.java,
                    mInstanceCreator
                )
                    .a()
            }
            // ConcurrentHashMap rejects null values, so a null result is not cached and is rebuilt
            // on every call.
            if (value != null) {
                mCachedSettings["aoli_online_check"] = value
            }
            value
        }
    }


    override fun updateSettings(settings: com.bytedance.news.common.settings.a.d_2?) {
        val spCache = com.bytedance.news.common.settings.b.g_2.a(a_2.b())
        var newSetting = settings
        val spKey = "common_settings_${"com.bytedance.bdoligame.settings.CommonSetting"}"
        // A caller-supplied settings object skips all the version and migration checks below.
        if (newSetting == null) {
            // The stored marker differs from VERSION. When mExposedManager.b() is true, VERSION is
            // recorded only if a replacement was obtained; otherwise it is recorded regardless.
            if (VERSION != spCache.b(spKey)) {
                newSetting = e_2.a(a_2.b()).a("")
                try {
                    if (mExposedManager.b()) {
                        if (newSetting != null) {
                            spCache.a(spKey, VERSION)
                        }
                    } else {
                        spCache.a(spKey, VERSION)
                    }
                } catch (t: Throwable) {
                    if (newSetting != null) {
                        spCache.a(spKey, VERSION)

                    }
                    iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                }
            } else {
                // The marker matches. A true result fetches a replacement on every call; otherwise
                // one is fetched only while spCache.d(spKey) is false, after which
                // spCache.e(spKey) is called.
                val hasMigrated = spCache.a(spKey, "")
                if (hasMigrated) {
                    newSetting = e_2.a(a_2.b()).a("")
                } else {
                    try {
                        if (newSetting == null && mExposedManager.b()) {
                            if (!spCache.d(spKey)) {
                                newSetting = e_2.a(a_2.b()).a("")
                                spCache.e(spKey)
                            }
                        }
                    } catch (t: Throwable) {
                        iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettings error")
                    }
                }
            }
        }
        val storage = mStorage
        // Only aoli_online_check is copied, stored as its raw string, and its cache entry is
        // dropped so readers see the new data.
        if (newSetting != null && storage != null) {
            //更新时保存数据
            newSetting.a()?.let { json ->
                if (json.has("aoli_online_check")) {
                    storage.putString("aoli_online_check", json.optString("aoli_online_check"))
                    mCachedSettings.remove("aoli_online_check")
                }
            }

            storage.apply()

            spCache.c(
                spKey,
                newSetting.b()
            )

        } else if (newSetting != null) {
            mStorage

        }
    }

}
