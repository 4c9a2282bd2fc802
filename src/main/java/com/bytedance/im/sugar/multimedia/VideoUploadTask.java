/*
 * A Runnable that starts one video upload with an already fetched token. If the token string and
 * the access key are both non-empty, it sets the first host from the token as the video domain,
 * the local path, the token and the access key, then starts the uploader. Otherwise it logs and
 * reports a failure to the owner under the uploader's hash code.
 */
package com.bytedance.im.sugar.multimedia;

import android.text.TextUtils;

import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.conversation.UploadToken;
import com.ss.ttuploader.TTVideoUploader;

class VideoUploadTask implements Runnable {
    final MediaUploader owner;
    final String localPath;
    final int position;
    final UploadToken token;
    final TTVideoUploader uploader;

    VideoUploadTask(MediaUploader owner, String localPath, int position, UploadToken token, TTVideoUploader uploader) {
        this.owner = owner;
        this.localPath = localPath;
        this.position = position;
        this.token = token;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        ErrorLogger.log("doRealUploadAttachment upload video localPath=" + localPath + " position=" + position);
        // TextUtils.isEmpty is true for both null and the empty string, so either one for the
        // token or the key leads to failure.
        if (!TextUtils.isEmpty(token.getToken()) && !TextUtils.isEmpty(token.getAccessKey())) {
            uploader.setVideoUploadDomain((String) token.getHosts().get(0));
            // The video uploader takes a single path directly, not a count and an array as the
            // image uploader does.
            uploader.setPathName(localPath);
            uploader.setAuthorization(token.getToken());
            uploader.setUserKey(token.getAccessKey());
            uploader.start();
        } else {
            ErrorLogger.log("doRealUploadAttachment upload video uploadTokenInfo invalid position=" + position);
            owner.failUpload(uploader.hashCode(), "doRealUploadAttachment upload video uploadTokenInfo invalid position=" + position);
        }
    }
}
