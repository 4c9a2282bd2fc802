/*
 * A plain mutable holder: it has the default constructor and one getter and one setter per field.
 * Nothing checks that type is 1, 2 or 3, or that the fields that are set match the type. Until
 * set, the strings are null and type is 0, which is none of the listed codes.
 */
package com.bytedance.im.core.conversation.data;

/**
 * One searchable record the host makes of a message (type 2), a conversation (1) or a member (3).
 */
public class ConversationData {
    private int type;
    private String messageUuid;
    private String conversationId;
    private String content;
    private String memberId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessageUuid() {
        return messageUuid;
    }

    public void setMessageUuid(String messageUuid) {
        this.messageUuid = messageUuid;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
