/*
 * Retrofit POST that sends the JsonObject built by AuthLoader as a JSON body and returns the reply
 * as a raw string for AuthRequestCallback.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.Headers;
import com.bytedance.retrofit2.http.POST;

import com.google.gson.JsonObject;

public interface NewAuthRequestApi {
    @Headers("Content-Type:application/json")
    @POST("/src/server/v2/package")
    Call<String> requesAuthInfo(@Body JsonObject content);
}
