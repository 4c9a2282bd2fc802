/*
 * Retry action that goes through the held load callback to its activity and asks it to request the
 * game genres again.
 */
package com.bytedance.bdoligame.mine.view.activity

import com.bytedance.bdoligame.common.widget.EmptyPageView

class LoadErrorRetryListener(val  parent: GameInterestLoadCallback) : EmptyPageView.EmptyPageListener {
    override fun onAction() {
        parent.activity.requestGameGenres()
    }
}
