/*
 * Delivers a `PlayEvent` to the adapter's event listener when run, skipping delivery if the
 * listener is null at that moment.
 */
package com.bytedance.xplay.core.hmy;

import com.bytedance.xplay.common.model.PlayEvent;

class ResultTask implements Runnable {
    final PlayEvent result;
    final HmcpPlayerListenAdapter owner;

    ResultTask(HmcpPlayerListenAdapter owner, PlayEvent event) {
        this.owner = owner;
        this.result = event;
    }

    @Override
    public void run() {
        if (owner.eventListener != null) {
            owner.eventListener.onEvent(result);
        }
    }
}
