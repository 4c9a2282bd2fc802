/*
 * Handles a click by sending the large-image screen through its normal back handling.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View

internal class LargeImgBackClickListener(private val activity: LargeImgActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }

}
