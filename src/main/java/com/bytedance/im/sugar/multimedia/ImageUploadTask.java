/*
 * A Runnable that starts one image upload with an already fetched token. It checks that the token
 * string and the access key are both non-empty. It then sets the first host from the token as the
 * upload domain, passes the single local path, the token and the access key, and starts the
 * uploader. Otherwise it logs the invalid token and reports a failure to the owner under the
 * uploader's hash code.
 */
package com.bytedance.im.sugar.multimedia;

import android.text.TextUtils;

import com.bytedance.im.core.internal.utils.ErrorLogger;
import com.bytedance.im.core.conversation.UploadToken;
import com.ss.ttuploader.TTImageUploader;

class ImageUploadTask implements Runnable {
    final MediaUploader owner;
    final String localPath;
    final int position;
    final UploadToken token;
    final TTImageUploader uploader;

    ImageUploadTask(MediaUploader owner, String localPath, int position, UploadToken token, TTImageUploader uploader) {
        this.owner = owner;
        this.localPath = localPath;
        this.position = position;
        this.token = token;
        this.uploader = uploader;
    }

    @Override
    public void run() {
        ErrorLogger.log("doRealUploadAttachment upload image localPath=" + localPath + " position=" + position);
        // A null or empty token or key takes the failure branch, because TextUtils.isEmpty is true
        // for both.
        if (!TextUtils.isEmpty(token.getToken()) && !TextUtils.isEmpty(token.getAccessKey())) {
            uploader.setImageUploadDomain((String) token.getHosts().get(0));
            // The file count of 1 matches the one-element array.
            uploader.setFilePath(1, new String[]{localPath});
            uploader.setAuthorization(token.getToken());
            uploader.setUserKey(token.getAccessKey());
            uploader.start();
        } else {
            ErrorLogger.log("doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
            owner.failUpload(this.uploader.hashCode(), "doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
        }
    }
}
