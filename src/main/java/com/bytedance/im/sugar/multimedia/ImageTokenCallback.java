/*
 * Handles a renewed token requested after an image upload failed. Success stores the token on the
 * owning MediaUploader, where every upload of that owner reads it, and logs only the hosts.
 * Failure is only logged, and neither path restarts the failed upload.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.config.log.ObjectPrinter;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.UploadToken;

class ImageTokenCallback implements ResultCallback<UploadToken> {
    final ImageUploadListener listener;

    ImageTokenCallback(ImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(UploadToken uploadToken) {
        // A null token is stored as well, replacing any earlier one.
        listener.owner.tokenInfo = uploadToken;
        // only the hosts are logged, the token itself holds credentials
        ErrorLogger.log(String.format("getImageUploader onNotify getToken result=%s", new Object[]{uploadToken != null ? String.valueOf(uploadToken.getHosts()) : "null"}));
    }

    @Override
    public void onMessage(ImMessage message) {
        ErrorLogger.error(String.format("getImageUploader onNotify getToken error=%s", new Object[]{ObjectPrinter.printer.format(message)}));
    }
}
