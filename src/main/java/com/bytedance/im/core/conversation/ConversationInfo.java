package com.bytedance.im.core.conversation;

import java.io.Serializable;

/**
 * Core info of a conversation as the server keeps it: name, icon, description, notice and owner.
 */
public class ConversationInfo implements Serializable {
    private String conversationId;
    private String name;
    private String icon;
    private String desc;
    private String notice;
    private long owner;
    private int silent;
    private java.util.Map<String, String> ext = new java.util.HashMap<>();

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public long getOwner() {
        return owner;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    /** 1 when only the owner and admins may speak. */
    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }

    /** Extra values of the group, such as "last_notice_info". */
    public java.util.Map<String, String> getExt() {
        return ext;
    }
}
