/*
 * Handles the share dialog's save button by dismissing the dialog and passing the rendered share
 * image to its listener.
 */
package com.bytedance.bdoligame.mine.widegt

import android.view.View

internal class SaveClickListener(private val dialog: ShareQrDialog) : View.OnClickListener{

    override fun onClick(v: View?) {
        dialog.dismiss()
        val listener = dialog.listener
        listener.onSaved(dialog.renderShareImage(dialog.rootView))
    }
}
