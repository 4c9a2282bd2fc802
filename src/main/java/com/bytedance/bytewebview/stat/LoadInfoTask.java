/*
 * Runnable that calls loadUseInfo on its UsageStat, so the preference read can run on AsyncTask's
 * executor.
 */
package com.bytedance.bytewebview.stat;

class LoadInfoTask implements Runnable {
    final UsageStat owner;

    LoadInfoTask(UsageStat owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadUseInfo();
    }
}
