/*
 * Maps status notices from the uploader library for one image onto MediaUploader calls keyed by
 * the uploader's hash code. Completion records the URI on the owner and the attachment, then
 * starts the follow-up request, whose outcome arrives through ImageSendCallback. Failure logs the
 * queued image events, marks the upload failed and, for one error code, asks for a new token
 * through ImageTokenCallback. Progress notices are passed on as integer percentages of the
 * library's value.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.conversation.Attachment;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.TTImageUploaderListener;
import com.ss.ttuploader.UploadEventManager;

class ImageUploadListener implements TTImageUploaderListener {
    final MediaUploader owner;
    final int index;
    final TTImageUploader uploader;
    final Attachment message;
    final int position;

    ImageUploadListener(MediaUploader owner, int index, TTImageUploader uploader, Attachment message, int position) {
        this.owner = owner;
        this.index = index;
        this.uploader = uploader;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onNotify(int msg, long e, TTImageInfo info) {
        String message;
        if (3 == msg) {
            message = "getImageUploader complete parameter=%s, index=%s, uri=%s";
            ErrorLogger.log(String.format(message, new Object[]{String.valueOf(e), String.valueOf(index), info != null ? info.mImageUri : "null"}));
            // The last two arguments are empty because an image result carries no video id or
            // cover URI.
            this.owner.updateUploadResult(this.uploader.hashCode(), info != null ? info.mImageUri : "", "", "");
            this.message.setUri(info != null ? info.mImageUri : "");
            // The attachment gets its URI before it is handed to the follow-up request.
            owner.requestUploadTokenWithCallback(position, this.message, new ImageSendCallback(this));

        } else if (4 == msg) {
            message = "getImageUploader fail parameter=%s, index=%s, errorCode=%s, errorLog=%s";
            // The queued image events are popped into this log line to show what led to the
            // failure.
            String image = UploadEventManager.instance.popAllImageEvents().toString();
            ErrorLogger.log(String.format(message, new Object[]{String.valueOf(e), String.valueOf(index), info != null ? String.valueOf(info.mErrcode) : "null", image}));
            // failUpload runs before the token branch, so a renewed token does not resume this
            // upload here.
            this.owner.failUpload(this.uploader.hashCode(), info != null ? String.valueOf(info.mErrcode) : "null");
            if (info != null) {
                long errorCode = info.mErrcode;
                // error 10401 asks for a fresh upload token
                if (errorCode == 10401L) {
                    owner.requestUploadToken(position, new ImageTokenCallback(this));
                }
            }
        } else if (1 == msg) {
            message = "getImageUploader progress=%s, index=%s";
            ErrorLogger.log(String.format(message, new Object[]{info != null ? String.valueOf(info.mProgress) : "null", String.valueOf(index)}));
            // The cast truncates any fractional progress.
            this.owner.updateProgress(uploader.hashCode(), info != null ? (int)info.mProgress : 0);
        }

    }
}
