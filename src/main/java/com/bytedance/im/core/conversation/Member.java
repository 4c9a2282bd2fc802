/*
 * A mutable bean for one conversation member, with the default constructor and setters so it can
 * be filled field by field. Because it is Serializable, its field set is part of its serialized
 * form. ConversationMember extends it without adding fields. role holds the codes as a plain int
 * that nothing here checks.
 */
package com.bytedance.im.core.conversation;

import java.io.Serializable;

/**
 * A member of a conversation: user id, secret user id and role (1 owner, 2 admin, others plain).
 */
public class Member implements Serializable {
    private String conversationId;
    private long uid;
    private String secUid;
    private int role;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSecUid() {
        return secUid;
    }

    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
