/*
 * Has no fields of its own; the list hint is a fixed label.
 */
package com.bytedance.bdoligame.im.message.content;

/**
 * A 语音 message; its media travel as the message's attachments.
 */
public class MediaMessage extends BaseMessage {
    @Override
    public String getMsgHint() {
        return "[语音]";
    }
}
