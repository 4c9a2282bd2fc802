/*
 * A plain mutable holder for one member row. Every field starts null or 0 until set, so role 0
 * means neither owner nor admin.
 */
package com.bytedance.bdoligame.im.model;

/**
 * A member of a group as the member list shows it: user id, role (1 owner, 2 admin), avatar,
 * nickname and secret user id.
 */
public class GroupMember {
    private String uuid;
    /**
     * ConversationUtils.canManage is true only for 1 and 2.
     */
    private int role;
    private String headImg;
    private String nickName;
    /**
     * secUid is the kind of id that UserDao and UserWebservice look profiles up by.
     */
    private String secUid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSecUid() {
        return secUid;
    }

    public void setSecUid(String secUid) {
        this.secUid = secUid;
    }
}
