/*
 * When run, calls `onStop` on the adapter's event listener, if one is set at that moment.
 */
package com.bytedance.xplay.core.hmy;

class StartPlayTask implements Runnable {

    final HmcpPlayerListenAdapter owner;

    StartPlayTask(HmcpPlayerListenAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.eventListener != null) {
            owner.eventListener.onStop();
        }
    }
}
