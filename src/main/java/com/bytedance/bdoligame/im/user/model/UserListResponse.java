/*
 * Gson model that wraps the "users" array of UserInfo records.
 */
package com.bytedance.bdoligame.im.user.model;

import java.util.List;

public class UserListResponse {

    @com.google.gson.annotations.SerializedName("users")
    public List<UserInfo> users;
}
