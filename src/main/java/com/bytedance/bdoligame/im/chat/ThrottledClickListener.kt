/*
 * Base listener that passes a click on to onThrottledClick only when more than intervalMillis has
 * passed since the last passed click.
 */
package com.bytedance.bdoligame.im.chat

import android.view.View

abstract class ThrottledClickListener(private val intervalMillis: Long = 1000L) :
    View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(view: View?) {
        val currentTime = System.currentTimeMillis()
        // The comparison is strict: with the default 1000 ms, a click exactly 1000 ms later is
        // dropped. The first click always passes, because lastClickTime starts at 0.
        if (currentTime - lastClickTime > intervalMillis) {
            onThrottledClick(view)
            lastClickTime = System.currentTimeMillis()
        }
    }

    abstract fun onThrottledClick(view: View?)
}
