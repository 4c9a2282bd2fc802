/*
 * Watches web view navigation for the login redirect and hands its query parameters to the
 * activity; isRedirectUrl decides which URLs count as the redirect.
 */
package com.bytedance.bdoligame.detail

import android.net.Uri
import android.text.TextUtils
import app.core.base.log.AppLogger
import com.bytedance.bdoligame.detail.net.ApiConstants
import com.bytedance.bytewebview.WebView
import com.bytedance.bytewebview.WebViewClientBase

internal class LoginWebViewClient(private val activity: CubeLoginActivity): WebViewClientBase() {
    override fun shouldOverrideUrlLoading2(view: WebView?, url: String?): Boolean {
        if (url == null || !isRedirectUrl(url)) {
            return super.shouldOverrideUrlLoading2(view, url)
        }
        // the redirect carries cube id, token and expire time; only the first one is handled
        if (activity.cubeId == 0L) {
            try {
                val uri = Uri.parse(url)
                // A missing cubeid throws through !!, and a non-numeric id or expire time throws
                // from toLong; both reach the catch, which resets cubeId.
                activity.cubeId = uri.getQueryParameter("cubeid")!!.toLong()
                val token = uri.getQueryParameter("token")
                val expireTime = uri.getQueryParameter("expiretime")?.toLong()
                // Example: cubeid=5&token=abc&expiretime=0 fails this check because expireTime
                // must be positive, yet cubeId stays 5, so later redirects are skipped.
                if (activity.cubeId > 0 && !TextUtils.isEmpty(token) && expireTime != null && expireTime > 0) {
                    activity.reportCubeId(activity.cubeId, token!!, expireTime)
                } else {
                    AppLogger.e(activity.TAG, "get login error, result: $url")
                    activity.showToast("登陆授权失败")
                    activity.gameInfo?.let { activity.reportLoginResult(0, 0, url, 0, null, it) }
                }
            } catch (e: Exception) {
                AppLogger.e(activity.TAG, "get login result: $url, error: $e")
                activity.cubeId = 0L
                activity.showToast("登陆授权失败")
            }
        }
        // Both handled and skipped redirects leave the load decision to the base client.
        return super.shouldOverrideUrlLoading2(view, url)
    }

    private fun isRedirectUrl(url: String): Boolean {
        val redirect = ApiConstants.loginUrl.toString()
        val expected = Uri.parse(redirect)
        // With no scheme or host in the login URL, matching falls back to a prefix test; otherwise
        // scheme and host compare case-insensitively, ports must match and the path must start
        // with the expected path.
        if (expected.scheme == null || expected.host == null) {
            return url.startsWith(redirect)
        }
        val actual = Uri.parse(url)
        return expected.scheme.equals(actual.scheme, ignoreCase = true) &&
                expected.host.equals(actual.host, ignoreCase = true) &&
                expected.port == actual.port &&
                (actual.path ?: "").startsWith(expected.path ?: "")
    }
}
