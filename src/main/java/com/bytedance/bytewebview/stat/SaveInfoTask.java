/*
 * Runnable that calls saveData on its UsageStat from AsyncTask's executor.
 */
package com.bytedance.bytewebview.stat;

class SaveInfoTask implements Runnable {
    final UsageStat owner;

    SaveInfoTask(UsageStat owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.saveData();
    }
}
