/*
 * Connects the Verifier interface to BdTuringManager. init builds a VerifyConfig from app info
 * (aid, app name, version code, channel) and the default locale's language, and hands it to the
 * manager. verify later reads that config back through getConfig, adds the device id, install id
 * and challenge code, and shows the verification dialog on the top activity. So init must run
 * before verify.
 */
package com.bytedance.bdoligame.account.security

import android.app.Activity
import android.content.Context
import com.bytedance.bdturing.BdTuringManager
import com.bytedance.bdturing.VerifyConfig
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import app.ui.lifecycle.ActivityStack
import java.util.Locale
import lib.account.sdk.api.verify.Verifier

class TuringVerifier : Verifier {
    /**
     * TuringCallback prefixes both of its messages with this tag.
     */
    val tag = "BdTruingImpl"

    override fun init(context: Context): Boolean {
        val appInfoProvider = ServiceManager.getService(AppInfoProvider::class.java)

        BdTuringManager.getInstance().run {
            val builder = VerifyConfig.Builder()
            builder.setAppId(appInfoProvider.getAid())
            builder.setAppName(appInfoProvider.getAppName())
            builder.setAppVersion(appInfoProvider.getVersionCode())
            builder.setLanguage(Locale.getDefault().language)
            builder.setChannel(appInfoProvider.getChannel())
            val config = builder.build(context)
            init(config)
            // This return exits init itself, so init returns true whenever the config build and
            // the manager's init call complete.
            return true
        }
    }

    override fun verify(type: Int, callback: Verifier.Callback) {
        val applog = ServiceManager.getService(IBdtrackerService::class.java)
        val did = applog.deviceId
        val iid = applog.installId

        BdTuringManager.getInstance().run {
            val config = getConfig()
            config.setDeviceId(did)
            config.setInstallId(iid)
            config.setChallengeCode(type)
            val activity: Activity = ActivityStack.getTopActivity()
            // The result reaches the caller's callback through TuringCallback, which wraps it; the
            // 2 is passed through unchanged.
            showVerifyDialog(activity, 2, TuringCallback(this@TuringVerifier, callback))
        }
    }

}
