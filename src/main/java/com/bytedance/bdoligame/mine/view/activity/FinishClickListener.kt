/*
 * Closes the given WebViewActivity when the view it is set on is clicked.
 */
package com.bytedance.bdoligame.mine.view.activity

import android.view.View

internal class FinishClickListener(private val activity: WebViewActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
