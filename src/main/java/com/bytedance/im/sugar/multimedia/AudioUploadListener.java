/*
 * Maps status notices from the uploader library for one audio file onto MediaUploader calls, each
 * keyed by the uploader's hash code. On completion it records the returned URI on the owner and on
 * the attachment, then asks the owner for the follow-up request, whose outcome comes back through
 * AudioSendCallback. On failure it logs the queued image events, marks the upload failed and, for
 * one error code, requests a new token through AudioTokenCallback. Progress notices update the
 * owner's progress.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.conversation.Attachment;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.TTImageUploaderListener;
import com.ss.ttuploader.UploadEventManager;

class AudioUploadListener implements TTImageUploaderListener {
    final MediaUploader owner;
    final int index;
    final Attachment message;
    final TTImageUploader uploader;
    final int position;

    AudioUploadListener(MediaUploader owner, int index, TTImageUploader uploader, Attachment message, int position) {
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
            message = "getAudioUploader complete parameter=%s, index=%s, uri=%s";
            ErrorLogger.log(String.format(message, new Object[]{String.valueOf(e), String.valueOf(index), info != null ? info.mImageUri : "null"}));
            // The owner and then the attachment get the URI before the follow-up request is made,
            // so the attachment already carries it when it is sent.
            this.owner.updateUploadResult(this.uploader.hashCode(), info != null ? info.mImageUri : "", "", "");
            this.message.setUri(info != null ? info.mImageUri : "");
            owner.requestUploadTokenWithCallback(position, this.message, new AudioSendCallback(this));

        } else if (4 == msg) {
            message = "getAudioUploader fail parameter=%s, index=%s, errorCode=%s, errorLog=%s";
            // The queued events are popped into the log line to give detail on the failure.
            String image = UploadEventManager.instance.popAllImageEvents().toString();
            ErrorLogger.log(String.format(message, new Object[]{String.valueOf(e), String.valueOf(index), info != null ? String.valueOf(info.mErrcode) : "null", image}));
            // The upload is marked failed before any token refresh. The refresh only replaces the
            // owner's stored token and does not retry this upload here.
            this.owner.failUpload(this.uploader.hashCode(), info != null ? String.valueOf(info.mErrcode) : "null");
            if (info != null) {
                long errorCode = info.mErrcode;
                // error 10401 asks for a fresh upload token
                if (errorCode == 10401L) {
                    owner.requestUploadToken(position, new AudioTokenCallback(this));
                }
            }
        } else if (1 == msg) {
            message = "getAudioUploader progress=%s, index=%s";
            ErrorLogger.log(String.format(message, new Object[]{info != null ? String.valueOf(info.mProgress) : "null", String.valueOf(index)}));
            // Casting to int drops any fractional progress.
            this.owner.updateProgress(uploader.hashCode(), info != null ? (int)info.mProgress : 0);
        }

    }
}
