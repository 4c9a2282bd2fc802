/*
 * Passes a key and value pair to the adapter's event listener as a message when this task runs.
 */
package com.bytedance.xplay.core.hmy;

class InfoTask implements Runnable {

    final HmcpPlayerListenAdapter owner;
    final String key;
    final String value;

    InfoTask(HmcpPlayerListenAdapter owner, String key, String value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // A listener that is null when the task runs gets nothing.
        if (owner.eventListener != null) {
            owner.eventListener.onMessage(key, value);
        }
    }
}
