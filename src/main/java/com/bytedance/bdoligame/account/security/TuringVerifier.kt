package com.bytedance.bdoligame.account.security

import android.app.Activity
import android.content.Context
import com.bytedance.bdturing.BdTuring
import com.bytedance.bdturing.h_2
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import app.ui.lifecycle.ActivityStack
import java.util.Locale

class TuringVerifier : f.l.b.a.a.a_2 {
    val tag = "BdTruingImpl"

    override fun init(context: Context): Boolean {
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)

        // `run` makes `a(config)` a call on the BdTuring instance; init always returns true once
        // the config is applied.
        BdTuring.getInstance().run {
            val builder = h_2.a_2()
            builder.a(appInfoProvider.getAid())
            builder.b(appInfoProvider.getAppName())
            builder.c(appInfoProvider.getVersionCode())
            // The language comes from the default locale at init time; a later locale change is
            // not reflected.
            builder.e(Locale.getDefault().language)
            builder.d(appInfoProvider.getChannel())
            val config = builder.a(context)
            a(config)
            return true
        }
    }

    /**
     * Device and install ids are read fresh from the tracker on every verification, so ids
     * assigned after init are picked up.
     */
    override fun a(type: Int, callback: f.l.b.a.a.a_2.a_3) {
        val applog = ServiceManager.getService(IBdtrackerService::class.java)
        val did = applog.deviceId
        val iid = applog.installId

        // Updates the shared config in place before showing the check, so settings from the last
        // call remain for any later use.
        BdTuring.getInstance().run {
            val config = b()
            config.a(did)
            config.setInstallId(iid)
            config.a(type)
            // The challenge is shown on whatever activity is on top at call time; the stack must
            // have one.
            val activity: Activity = ActivityStack.getTopActivity()
            a(activity, 2, TuringCallback(this@TuringVerifier, callback))
        }
    }

}
