package com.bytedance.bdoligame.im.message.content;

/**
 * A text message: {"text": "..."}.
 */
public class RichTextMessage extends BaseMessage {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getMsgHint() {
        return text;
    }
}
