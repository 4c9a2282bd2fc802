/*
 * Posted to the main executor once the share bitmap has been downloaded. It dismisses the loading
 * dialog if one exists, then shows the share dialog with the fragment's cached bitmap.
 */
package com.bytedance.bdoligame.mine.view.fragment;

class ShowShareDialogRunnable implements Runnable {
    final DownloadShareBitmapRunnable owner;

    ShowShareDialogRunnable(DownloadShareBitmapRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.loadingDialog != null) {
            owner.fragment.loadingDialog.dismiss();
        }
        MineFragment fragment = owner.fragment;
        fragment.showShareDialog(fragment.shareBitmap);
    }
}
