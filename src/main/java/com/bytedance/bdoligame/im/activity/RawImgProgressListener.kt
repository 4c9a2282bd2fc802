/*
 * Shows load progress as a percentage in the raw-image text view. Only at exactly 100 are the
 * loading bar and that text hidden, so a load that stops below 100 leaves both visible.
 */
package com.bytedance.bdoligame.im.activity

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.bdoligame.im.R
import com.bytedance.bdoligame.im.view.ZoomImageView

class RawImgProgressListener internal constructor(private val holder: RawImgLoadClickListener) : ZoomImageView.ProgressListener {
    override fun onProgress(percent: Int) {
        holder.activity.findViewById<TextView>(R.id.tv_watch_raw_img).text = "$percent%"
        if (percent == 100){
            holder.activity.findViewById<ProgressBar>(R.id.progress_par).visibility = View.GONE
            holder.activity.findViewById<TextView>(R.id.tv_watch_raw_img).visibility = View.GONE

        }
    }
}
