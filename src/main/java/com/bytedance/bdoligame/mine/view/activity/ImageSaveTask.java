/*
 * Shows the save-success toast for LargeIconPermissionListener on the main executor, skipping it
 * if the activity is already finishing.
 */
package com.bytedance.bdoligame.mine.view.activity;

import com.bytedance.bdoligame.mine.image.ImageUtil;

class ImageSaveTask implements Runnable {
    final LargeIconPermissionListener owner;

    ImageSaveTask(LargeIconPermissionListener largeIconPermissionListener) {
        this.owner = largeIconPermissionListener;
    }

    @Override
    public void run() {
        if (!this.owner.activity.isFinishing()) {
            ImageUtil.showSaveSuccessToast(this.owner.activity);
        }
    }
}
