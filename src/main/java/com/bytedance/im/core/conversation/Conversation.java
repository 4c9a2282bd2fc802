package com.bytedance.im.core.conversation;

import com.bytedance.im.core.bridge.IMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One message of a conversation: where it belongs, its place in the conversation (index), who sent
 * it, its type and content, and its send status (0 as the server gave it, 1 sending, 2 sent, 3 failed).
 */
public class Conversation implements Serializable {
    private String uuid;
    private long msgId;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private long index;
    private int msgType;
    private String content;
    private long sender;
    private String secSender;
    private long createdAt;
    private int msgStatus;
    private boolean recalled;
    private long rowId;
    private Map<String, String> ext = new HashMap<>();
    private List<Attachment> attachments = new ArrayList<>();
    private Map<String, List<PropertyItem>> propertyItemListMap = new HashMap<>();
    private SenderInfo senderInfo;
    private static final AtomicLong ROW_IDS = new AtomicLong();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public void setConversationShortId(long conversationShortId) {
        this.conversationShortId = conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public String getSecSender() {
        return secSender;
    }

    public void setSecSender(String secSender) {
        this.secSender = secSender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public boolean isRecalled() {
        return recalled;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    /** Sent by the signed-in user. */
    public boolean isSelf() {
        return sender == IMClient.getInstance().getBridge().getUid();
    }

    /** A local id, the same for the message's whole life here (list items are keyed by it). */
    public long getRowId() {
        if (rowId == 0) {
            rowId = ROW_IDS.incrementAndGet();
        }
        return rowId;
    }

    /** Extra values of the message, such as the users it mentions ("s:mentioned_users"). */
    public Map<String, String> getExt() {
        return ext;
    }

    public String getExtValue(String key) {
        return ext.get(key);
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public Map<String, List<PropertyItem>> getPropertyItemListMap() {
        return propertyItemListMap;
    }

    /** The sender's name and avatar when the message brought them, else null. */
    public SenderInfo getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    /** Name and avatar of a message's sender. */
    public static class SenderInfo implements Serializable {
        private final String nickname;
        private final String avatar;

        public SenderInfo(String nickname, String avatar) {
            this.nickname = nickname;
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /** Makes a new message of the user in a conversation, status 1 (sending). */
    public static class Builder {
        private final Conversation message = new Conversation();

        public Builder conversation(Conversation2 conversation) {
            message.setConversationId(conversation.getConversationId());
            message.setConversationShortId(conversation.getConversationShortId());
            message.setConversationType(conversation.getConversationType());
            return this;
        }

        public Builder msgType(int msgType) {
            message.setMsgType(msgType);
            return this;
        }

        public Builder content(String content) {
            message.setContent(content);
            return this;
        }

        public Conversation build() {
            message.setUuid(UUID.randomUUID().toString());
            message.setSender(IMClient.getInstance().getBridge().getUid());
            message.setCreatedAt(System.currentTimeMillis());
            message.setMsgStatus(1);
            return message;
        }
    }
}
