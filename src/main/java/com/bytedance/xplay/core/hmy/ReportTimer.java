/*
 * Counts down the play time and pushes each remaining-milliseconds tick to the owner view's
 * listener adapter.
 */
package com.bytedance.xplay.core.hmy;

import android.os.CountDownTimer;

class ReportTimer extends CountDownTimer {

    final HmcpPlayView owner;

    ReportTimer(HmcpPlayView owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Reads `playerListener` from the owner on every tick, so the adapter bound by `init` must
        // exist while the timer runs.
        owner.playerListener.sendLeftTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {

    }
}
