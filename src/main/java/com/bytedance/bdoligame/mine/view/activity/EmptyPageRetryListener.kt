/*
 * Retry action for the empty page: tapping it makes the held activity request the game genres
 * again.
 */
package com.bytedance.bdoligame.mine.view.activity

import com.bytedance.bdoligame.common.widget.EmptyPageView

class EmptyPageRetryListener(val activity: GameInterestActivity) : EmptyPageView.EmptyPageListener {
    override fun onAction() {
        activity.requestGameGenres()
    }
}
