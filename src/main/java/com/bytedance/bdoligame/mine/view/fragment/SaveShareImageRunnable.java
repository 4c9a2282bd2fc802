/*
 * Saves the share bitmap into the image directory on a background thread, then posts the outcome
 * to the main thread through ShareSaveRunnable. FileUtils is initialised before getImageDir is
 * read. The file name is share_ followed by the current time in milliseconds.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import com.bytedance.bdoligame.common.util.AppExecutors;
import com.bytedance.bdoligame.common.util.FileUtils;
import com.bytedance.bdoligame.mine.image.ImageUtil;

class SaveShareImageRunnable implements Runnable {
    final SavePicturePermissionCallback owner;

    SaveShareImageRunnable(SavePicturePermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FileUtils.init(owner.owner.fragment.getContext());
        boolean res = ImageUtil.saveBitmapToSdcard(owner.owner.fragment.getContext(), owner.bitmap, "/share_" + System.currentTimeMillis(), FileUtils.getImageDir());
        final boolean success = res;
        AppExecutors.getInstance().getMainExecutor().execute(new ShareSaveRunnable(this, success));
    }
}
