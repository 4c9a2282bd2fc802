/*
 * Handles a renewed token requested after an audio upload failed. On success it stores the token
 * on the owning MediaUploader; on failure it only logs. Neither path restarts the failed upload.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.config.log.ObjectPrinter;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.UploadToken;

class AudioTokenCallback implements ResultCallback<UploadToken> {
    final AudioUploadListener listener;

    AudioTokenCallback(AudioUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(UploadToken uploadToken) {
        // This overwrites the token shared by every upload of this owner; a null result is stored
        // too.
        listener.owner.tokenInfo = uploadToken;
        // only the hosts are logged, the token itself holds credentials
        ErrorLogger.log(String.format("getAudioUploader onNotify getToken result=%s", uploadToken != null ? String.valueOf(uploadToken.getHosts()) : "null"));
    }

    @Override
    public void onMessage(ImMessage message) {
        ErrorLogger.error(String.format("getAudioUploader onNotify getToken error=%s", ObjectPrinter.printer.format(message)));
    }
}
