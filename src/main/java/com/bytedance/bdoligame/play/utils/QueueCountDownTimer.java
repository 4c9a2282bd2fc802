/*
 * Counts down the ready window, updating the overlay each tick with the whole seconds left. When
 * it finishes, it marks the manager's queue state as expired and shows the expired view.
 */
package com.bytedance.bdoligame.play.utils;

import android.os.CountDownTimer;

import com.bytedance.xplay.queue.QueueState;

class QueueCountDownTimer extends CountDownTimer {

    final GameQueueManager manager;

    QueueCountDownTimer(GameQueueManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onFinish() {
        manager.floatingView.showExpired();
        manager.queueStatus = QueueState.EXPIRE;
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the value, so 4999 ms left shows as 4.
        manager.floatingView.setReadyDetail(millisUntilFinished / 1000);
    }

};
