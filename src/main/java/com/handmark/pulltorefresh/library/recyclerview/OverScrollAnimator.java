/*
 * Each run scales the owner's overScrollDistance by the share of 100 ms still remaining and passes
 * the result to OverScrollHelper.overScrollBy. It then re-posts itself on the handler every 16 ms
 * until that share reaches zero.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.os.Handler;
import android.view.animation.AnimationUtils;

import refresh.core.widget.base.OverScrollHelper;

class OverScrollAnimator implements Runnable {
    final OverScrollHandler owner;
    private long startTime;
    final boolean dragging;
    final Handler handler;

    OverScrollAnimator(OverScrollHandler owner, boolean isDragging, Handler handler) {
        this.owner = owner;
        this.dragging = isDragging;
        this.handler = handler;
    }

    @Override
    public void run() {
        // The clock starts on the first run, not at construction, so the 16 ms posting delay is
        // not counted.
        if(startTime == 0) {
            startTime = AnimationUtils.currentAnimationTimeMillis();
        }

        long curTime = AnimationUtils.currentAnimationTimeMillis();
        float continueMs = curTime - startTime;
        float continueRatio = continueMs / 100.0f;
        // A negative elapsed time counts as finished. Otherwise, with a distance of -30, 50 ms
        // elapsed gives ratio 0.5, residue 0.5 and a value of -15.
        if(continueRatio < 0.0f)
            continueRatio = 1.0f;
        else
            continueRatio = Math.min(continueRatio, 1.0f);

        float residue = 1.0f - continueRatio;

        int currentScrollValue = (int)(owner.overScrollDistance * residue);

        OverScrollHelper.overScrollBy(owner.view, 0, 0, 1, currentScrollValue - 1, dragging);
        if (continueRatio < 1.0f) {
            handler.postDelayed(this, 16l);
        }
    }
}
