/*
 * Gson model of one user record; each public field maps to the JSON key named in its
 * SerializedName, e.g. secretUid reads "secret_uid".
 */
package com.bytedance.bdoligame.im.user.model;

public class UserInfo {

    @com.google.gson.annotations.SerializedName("uid")
    public String uid;
    @com.google.gson.annotations.SerializedName("secret_uid")
    public String secretUid;
    @com.google.gson.annotations.SerializedName("did")
    public String did;
    @com.google.gson.annotations.SerializedName("nickname")
    public String nickname;
    @com.google.gson.annotations.SerializedName("avatar")
    public String avatar;
}
