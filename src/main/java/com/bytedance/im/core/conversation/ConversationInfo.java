package com.bytedance.im.core.conversation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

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
    private Map<String, String> ext = new HashMap<>();
    private int silent;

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

    /** Extension entries the group's managers set, e.g. "last_notice_info". */
    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext != null ? ext : new HashMap<String, String>();
    }

    /** 1 while the group is silenced for its members. */
    public int getSilent() {
        return silent;
    }

    public void setSilent(int silent) {
        this.silent = silent;
    }
}
