/*
 * Fetches the share QR image on a background executor and hands control back to the main thread to
 * show it. Glide's submit().get() blocks this thread until the bitmap arrives and stores it in the
 * fragment's shareBitmap. ShowShareDialogRunnable is then posted to the main executor. Any
 * exception instead dismisses the loading dialog, logs the error and shows the server-busy toast.
 */
package com.bytedance.bdoligame.mine.view.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bytedance.bdoligame.common.util.ApiConstants;
import com.bytedance.bdoligame.common.util.AppExecutors;
import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.bdoligame.mine.model.share.ShareResponse;

class DownloadShareBitmapRunnable implements Runnable {
    final MineFragment fragment;
    final ShareResponse shareInfo;

    DownloadShareBitmapRunnable(MineFragment fragment, ShareResponse shareInfo) {
        this.fragment = fragment;
        this.shareInfo = shareInfo;
    }

    @Override
    public void run() {
        try {
            MineFragment target = fragment;
            RequestBuilder<Bitmap> requestBuilder = Glide.with(fragment.getContext()).asBitmap();
            requestBuilder.load(shareInfo.data.shareAppQrcode);
            // This must finish before ShowShareDialogRunnable is posted, because that runnable
            // reads shareBitmap rather than receiving the image.
            target.shareBitmap = requestBuilder.submit().get();
            AppExecutors.getInstance().getMainExecutor().execute(new ShowShareDialogRunnable(this));
        } catch (Exception e) {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
            f.d.g.c.a_2.b("MineFragment", "downLoad bitmap error: " + e.toString());
            UiUtils.showIconToast(true, 0, ApiConstants.serverBusyMessage);
        }
    }
}
