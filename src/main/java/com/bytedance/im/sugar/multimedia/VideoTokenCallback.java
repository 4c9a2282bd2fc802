/*
 * Handles a renewed token requested after a video upload failed. Success replaces the token stored
 * on the owning MediaUploader and logs only its hosts. Failure is only logged, and neither path
 * restarts the upload.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.config.log.ObjectPrinter;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.UploadToken;

class VideoTokenCallback implements ResultCallback<UploadToken> {
    final VideoUploadListener listener;

    VideoTokenCallback(VideoUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(UploadToken uploadToken) {
        // A null result also replaces the stored token.
        listener.owner.tokenInfo = uploadToken;
        // only the hosts are logged, the token itself holds credentials
        ErrorLogger.log(String.format("getVideoUploader onNotify getToken result=%s", new Object[]{uploadToken != null ? String.valueOf(uploadToken.getHosts()) : "null"}));
    }

    @Override
    public void onMessage(ImMessage message) {
        ErrorLogger.error(String.format("getVideoUploader onNotify getToken error=%s", new Object[]{ObjectPrinter.printer.format(message)}));
    }
}
