/*
 * Result callback whose success and failure handlers both do nothing, so whatever receives it
 * finishes with no effect here.
 */
package com.bytedance.im.sugar.multimedia;

import com.bytedance.im.core.callback.ResultCallback;
import com.bytedance.im.core.conversation.ImMessage;
import com.bytedance.im.core.conversation.MediaUrls;

class PlaceholderSendCallback implements ResultCallback<MediaUrls> {
    @Override
    public void onResult(MediaUrls result) {
    }

    @Override
    public void onMessage(ImMessage msg) {
    }
}
