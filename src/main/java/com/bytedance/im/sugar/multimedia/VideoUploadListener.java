/*
 * Maps notices from the video uploader for one file onto MediaUploader calls keyed by the
 * uploader's hash code. Completion stores the object key, video id and cover URI on the owner and
 * on the attachment, then starts the follow-up request, whose outcome returns through
 * VideoSendCallback. Failure logs all queued events, marks the upload failed and, for one error
 * code, requests a new token via VideoTokenCallback. Progress updates the owner. Unlike the image
 * and audio listeners, completion, progress and failure arrive here as codes 0, 1 and 2.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.conversation.Attachment;
import com.ss.ttuploader.TTVideoInfo;
import com.ss.ttuploader.TTVideoUploader;
import com.ss.ttuploader.TTVideoUploaderListener;
import com.ss.ttuploader.UploadEventManager;

class VideoUploadListener implements TTVideoUploaderListener {
    final MediaUploader owner;
    final int index;
    final TTVideoUploader uploader;
    final Attachment message;
    final int position;

    VideoUploadListener(MediaUploader owner, int index, TTVideoUploader uploader, Attachment message, int position) {
        this.owner = owner;
        this.index = index;
        this.uploader = uploader;
        this.message = message;
        this.position = position;
    }


    @Override
    public void onLog(int i, int i1, String s) {
        // Library log entries are passed through with this file's index added.
        ErrorLogger.log(String.format("getVideoUploader onLog index=%s, what=%s, code=%s, info=%s", new Object[]{String.valueOf(index), String.valueOf(i), String.valueOf(i1), s}));
    }

    @Override
    public void onNotify(int msg, long e, TTVideoInfo info) {
        String message;
        // A null info gives empty strings for the stored values, "null" in the completion and
        // failure logs, and 0 for progress.
        if (msg == 0) {
            message = "getVideoUploader complete parameter=%s, index=%s, uri=%s, coverUri=%s, coverUrl=%s, vid=%s";
            ErrorLogger.log(String.format(message, new Object[]{String.valueOf(e), String.valueOf(index), info != null ? info.mTosKey : "null", info != null ? info.mCoverUri : "null", info != null ? info.mCoverUrl : "null", info != null ? info.mVideoId : "null"}));
            // updateUploadResult takes uri, vid and cover uri in that order; the image and audio
            // listeners pass empty strings for the last two.
            owner.updateUploadResult(uploader.hashCode(), info != null ? info.mTosKey : "", info != null ? info.mVideoId : "", info != null ? info.mCoverUri : "");
            this.message.setUri(info != null ? info.mTosKey : "");
            this.message.setVid(info != null ? info.mVideoId : "");
            this.message.setCoverUri(info != null ? info.mCoverUri : "");
            // All three values are on the attachment before the follow-up request is made, so it
            // is sent with them.
            owner.requestUploadTokenWithCallback(position, this.message, new VideoSendCallback(this));
        } else if (1 == msg) {
            message = "getVideoUploader progress parameter=%s, index=%s, progress=%s";
            ErrorLogger.log(String.format(message, new Object[]{String.valueOf(e), String.valueOf(index), info != null ? String.valueOf(info.mProgress) : "0"}));
            owner.updateProgress(uploader.hashCode(), info != null ? (int)info.mProgress : 0);

        } else if (2 == msg) {
            message = "getVideoUploader fail parameter=%s, index=%s, errorCode=%s, errorLog=%s";
            String e1 = UploadEventManager.instance.popAllEvents().toString();
            // Unlike the image and audio listeners, this failure is logged through
            // ErrorLogger.error.
            ErrorLogger.error(String.format(message, new Object[]{String.valueOf(e), String.valueOf(index), info != null ? String.valueOf(info.mErrcode) : "null", e1}));
            // The upload is marked failed first; a token refresh that follows only replaces the
            // owner's stored token.
            owner.failUpload(uploader.hashCode(), info != null ? String.valueOf(info.mErrcode) : "null");
            if (info != null) {
                long statusCode = info.mErrcode;
                // error 10401 asks for a fresh upload token
                if (statusCode == 10401L) {
                    owner.requestUploadToken(position, new VideoTokenCallback(this));
                }
            }

        }
    }


    @Override
    public String getStringFromExtern(int i) {
        // No external strings are supplied: null is returned for every key.
        return null;
    }

    @Override
    public int videoUploadCheckNetState(int i, int i1) {
        // Returns 1 whatever the arguments are.
        return 1;
    }
}
