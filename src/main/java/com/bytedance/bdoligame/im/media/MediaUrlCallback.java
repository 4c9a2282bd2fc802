package com.bytedance.bdoligame.im.media;

import com.bytedance.bdoligame.im.chat.MessageErrorReporter;
import com.bytedance.im.core.conversation.F;
import com.bytedance.im.core.conversation.y;

class MediaUrlCallback implements com.bytedance.im.core.a.a.a_2<F> {
    final MediaMessageSender.MediaUploadListener uploadListener;

    MediaUrlCallback(MediaMessageSender.MediaUploadListener listener) {
        this.uploadListener = listener;
    }

    @Override
    public void a(F message) {

    }

    @Override
    public void a(y error) {
        MessageErrorReporter.report(error);
    }
}
