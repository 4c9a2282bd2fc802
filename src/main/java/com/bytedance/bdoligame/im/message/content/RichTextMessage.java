/*
 * The text doubles as the list hint, and richInfo marks link spans by character offsets into that
 * same text.
 */
package com.bytedance.bdoligame.im.message.content;

/**
 * A text message: {"text": "..."}.
 */
public class RichTextMessage extends BaseMessage {
    private String text;
    private java.util.List<com.bytedance.bdoligame.im.model.RichSpan> richInfo;

    public String getText() {
        return text;
    }

    /** The links in the text, or null. */
    public java.util.List<com.bytedance.bdoligame.im.model.RichSpan> getRichInfo() {
        return richInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getMsgHint() {
        // Returns the raw text, with link characters as plain text.
        return text;
    }
}
