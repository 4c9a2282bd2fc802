package com.bytedance.im.core.conversation;

import com.bytedance.im.core.bridge.ConversationTypes;
import com.bytedance.im.core.bridge.IMClient;
import com.bytedance.im.core.internal.db.MemberManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One conversation of the user: its ids and type, core info, the user's settings (mute, stick on
 * top), the last message, how far the user has read (readIndex) and the local draft. The unread
 * count is the number of others' messages after readIndex; those of them that mention the user
 * are its unread self-mentioned messages, newest first.
 */
public class Conversation2 implements Serializable {
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int inboxType;
    private String ticket;
    private ConversationInfo coreInfo;
    private int mute;
    private int stickTop;
    private Conversation lastMessage;
    private long lastMessageIndex;
    private long readIndex;
    private int unreadCount;
    private long updatedTime;
    private String draftContent;
    private long draftTime;
    private Map<String, String> localExt = new HashMap<>();
    private Map<String, String> ext = new HashMap<>();
    private boolean member = true;
    private boolean dissolved;
    private boolean waitingInfo;
    private int memberCount;
    private List<Conversation> unreadSelfMentionedMessages = new ArrayList<>();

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

    /** Made on the device and not known to the server yet: it has no short id. */
    public boolean isLocal() {
        return conversationShortId <= 0;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public boolean isSingleChat() {
        return conversationType == ConversationTypes.ONE_TO_ONE_CHAT;
    }

    public int getInboxType() {
        return inboxType;
    }

    public void setInboxType(int inboxType) {
        this.inboxType = inboxType;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public ConversationInfo getCoreInfo() {
        return coreInfo;
    }

    public void setCoreInfo(ConversationInfo coreInfo) {
        this.coreInfo = coreInfo;
    }

    public boolean isMute() {
        return mute == 1;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    public boolean isStickTop() {
        return stickTop == 1;
    }

    public void setStickTop(int stickTop) {
        this.stickTop = stickTop;
    }

    public Conversation getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Conversation lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageIndex() {
        return lastMessageIndex;
    }

    public void setLastMessageIndex(long lastMessageIndex) {
        this.lastMessageIndex = lastMessageIndex;
    }

    public long getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(long readIndex) {
        this.readIndex = readIndex;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /** Time of the last message, or of the draft when that is newer, in milliseconds. */
    public long getUpdatedTime() {
        return Math.max(updatedTime, draftTime);
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getDraftContent() {
        return draftContent;
    }

    public void setDraftContent(String draftContent) {
        this.draftContent = draftContent;
    }

    public long getDraftTime() {
        return draftTime;
    }

    public void setDraftTime(long draftTime) {
        this.draftTime = draftTime;
    }

    public Map<String, String> getLocalExt() {
        return localExt;
    }

    public void setLocalExt(Map<String, String> localExt) {
        this.localExt = localExt != null ? localExt : new HashMap<String, String>();
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public boolean isDissolved() {
        return dissolved;
    }

    public void setDissolved(boolean dissolved) {
        this.dissolved = dissolved;
    }

    /** A group whose core info has not come yet. */
    public boolean isWaitingInfo() {
        return waitingInfo;
    }

    public void setWaitingInfo(boolean waitingInfo) {
        this.waitingInfo = waitingInfo;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<Conversation> getUnreadSelfMentionedMessages() {
        return unreadSelfMentionedMessages;
    }

    /** The signed-in user's own member entry (with its role), or null when it is not known. */
    public Member getMember() {
        long uid = IMClient.getInstance().getBridge().getUid();
        for (ConversationMember member : MemberManager.getInstance().getMembers(conversationId)) {
            if (member.getUid() == uid) {
                return member;
            }
        }
        return null;
    }

    /** The conversation's own extension entries. */
    public Map<String, String> getExt() {
        return ext;
    }

    /** 1 once the group is dissolved, else 0. */
    public int getStatus() {
        return dissolved ? 1 : 0;
    }

    /** The user has seen the message that mentions them. */
    public void removeMentionMessage(String uuid) {
        for (int i = unreadSelfMentionedMessages.size() - 1; i >= 0; i--) {
            if (uuid.equals(unreadSelfMentionedMessages.get(i).getUuid())) {
                unreadSelfMentionedMessages.remove(i);
            }
        }
    }
}
