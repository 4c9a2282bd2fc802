package com.bytedance.bdoligame.im.user.model;

/**
 * Each field is bound to the JSON key named in its annotation, so renaming a field does not change
 * the wire name.
 */
public class UserInfo {

    @f.f.a.a.c_2("uid")
    public String uid;
    @f.f.a.a.c_2("secret_uid")
    public String secretUid;
    @f.f.a.a.c_2("did")
    public String did;
    @f.f.a.a.c_2("nickname")
    public String nickname;
    @f.f.a.a.c_2("avatar")
    public String avatar;
}
