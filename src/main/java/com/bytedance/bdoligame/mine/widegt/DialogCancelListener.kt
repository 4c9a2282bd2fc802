/*
 * Click handler that dismisses the share dialog, then calls its listener's onCancel.
 */
package com.bytedance.bdoligame.mine.widegt

import android.view.View

internal class DialogCancelListener(private val dialog: ShareQrDialog) : View.OnClickListener{

    override fun onClick(v: View?) {
        dialog.dismiss()
        dialog.listener.onCancel()
    }
}
