/*
 * Sends taps on the close button to the owner's listener, if one is set.
 */
package com.bytedance.bdoligame.play.widget

import android.view.View

internal class CloseClickListener(private val owner: QueueFloatingView) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        owner.mListener?.onClose()
    }
}
