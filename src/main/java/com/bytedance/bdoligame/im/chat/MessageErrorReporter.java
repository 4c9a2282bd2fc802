/*
 * Shows a toast for a failed send when the message's code is 5; every other code is ignored.
 */
package com.bytedance.bdoligame.im.chat;

import com.bytedance.bdoligame.common.util.UiUtils;
import com.bytedance.im.core.conversation.ImMessage;

public class MessageErrorReporter {

    public static void handleSendError(ImMessage message) {
        if (message.getCode() == 5) {
            UiUtils.showIconToast(true, 0, "暂时禁言，大家稍候片刻");
        }
    }
}
