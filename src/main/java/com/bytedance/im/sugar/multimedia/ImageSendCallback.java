/*
 * Relays the outcome of the follow-up request made after an image finishes uploading to
 * MediaUploader. Success goes to handleUploadResult and failure to handleUploadFailure, both keyed
 * by the uploader's hash code.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.MediaUrls;

class ImageSendCallback implements ResultCallback<MediaUrls> {
    final ImageUploadListener listener;

    ImageSendCallback(ImageUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(MediaUrls mediaUrls) {
        listener.owner.handleUploadResult(listener.uploader.hashCode(), mediaUrls);
    }

    @Override
    public void onMessage(ImMessage message) {
        // The message comes first and the code second, both taken from the ImMessage.
        listener.owner.handleUploadFailure(listener.uploader.hashCode(), String.format("checkMsg=%s, statusMsg=%s", new Object[]{message.getMessage(), message.getCode()}));
    }
}
