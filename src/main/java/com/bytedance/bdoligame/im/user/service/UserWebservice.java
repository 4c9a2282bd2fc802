/*
 * A Retrofit-style interface: getUser returns a Call that posts the request body, and the caller
 * runs it either synchronously or with a callback.
 */
package com.bytedance.bdoligame.im.user.service;

import com.bytedance.bdoligame.im.user.model.GetUserRequest;
import com.bytedance.bdoligame.im.user.model.UserListResponse;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;

/**
 * Profiles of IM users from the app backend: posts {"secret_uids": [...]}, answers {"users": [...]}
 * in the same order.
 */
public interface UserWebservice {
    @POST("/aoligame/im/users")
    Call<UserListResponse> getUser(@Body GetUserRequest request);
}
