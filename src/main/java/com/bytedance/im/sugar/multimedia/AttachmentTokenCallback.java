/*
 * Receives the upload token requested for one attachment and then either starts the real upload or
 * reports the attachment as failed. On success the token is stored on the owning MediaUploader,
 * where the other token callbacks also write it. The saved upload arguments then go unchanged to
 * doRealUploadAttachment. On failure the formatted error goes to the log and to sendErrorMessage.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.config.log.ObjectPrinter;
import com.bytedance.im.core.conversation.Attachment;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.UploadToken;
import com.bytedance.im.core.proto.MediaType;

class AttachmentTokenCallback implements ResultCallback<UploadToken> {
    final MediaUploader owner;
    final int index;
    final String localPath;
    final int total;
    final Attachment message;
    final int position;


    AttachmentTokenCallback(MediaUploader owner, int index, String localPath, int total, Attachment message, int position) {
        this.owner = owner;
        this.index = index;
        this.localPath = localPath;
        this.total = total;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onResult(UploadToken uploadToken) {
        // The token is stored on the owner first, and the upload call below reads it back from
        // owner.tokenInfo, so the upload uses the same token the owner now holds.
        owner.tokenInfo = uploadToken;
        // only the hosts are logged, the token itself holds credentials
        ErrorLogger.log(String.format("uploadAttachment getUploadToken result=%s", new Object[]{uploadToken != null ? String.valueOf(uploadToken.getHosts()) : "null"}));
        owner.doRealUploadAttachment(index, localPath, total, message, position, owner.tokenInfo);
    }

    @Override
    public void onMessage(ImMessage message) {
        String error = String.format("uploadFiles getUploadToken error=%s", new Object[]{ObjectPrinter.printer.format(message)});
        ErrorLogger.error(error);
        // The failure is reported as MediaType.OTHER whatever the attachment's real type is,
        // because this callback keeps no media type.
        owner.sendErrorMessage(localPath, MediaType.OTHER, total, error, position);
    }
}
