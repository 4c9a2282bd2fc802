/*
 * Runs on the main thread after a save finishes. It shows the success toast through the chain of
 * owner fields back to the fragment, and a failed save shows nothing.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import com.bytedance.bdoligame.mine.image.ImageUtil;

class ShareSaveRunnable implements Runnable {
    final SaveShareImageRunnable owner;
    final boolean success;

    ShareSaveRunnable(SaveShareImageRunnable owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            ImageUtil.showSaveSuccessToast(owner.owner.owner.fragment.getContext());
        }
    }
}
