/*
 * Holds a group notification's text and conversation id, and the text itself serves as the list
 * hint.
 */
package com.bytedance.bdoligame.im.message.content;

/**
 * A system message of a group (join, leave, notice): {"text": "...", "conversation_id": "..."}.
 */
public class GroupChangeMessage extends BaseMessage {
    private String text;
    /**
     * Gson reads the JSON key conversation_id into this field; text keeps its own name.
     */
    @com.google.gson.annotations.SerializedName("conversation_id")
    private String conversationId;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public String getMsgHint() {
        return text;
    }
}
