/*
 * Reloads the owner's presenter when run, but only if the presenter reports it is ready; otherwise
 * running it does nothing.
 */
package com.bytedance.bdoligame.im.activity;

class ConditionalRunnable implements Runnable {
    final MemberManagerHost owner;

    ConditionalRunnable(MemberManagerHost owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.presenter.isReady()) {
            owner.presenter.reload();
        }
    }
}
