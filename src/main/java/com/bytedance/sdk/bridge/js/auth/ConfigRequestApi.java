/*
 * Retrofit GET for the permission config; the query map, such as partner_domain and client_id,
 * becomes URL parameters and the body comes back as a raw string.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.Map;

public interface ConfigRequestApi {
    @GET("/client_auth/js_sdk/config/v1/")
    Call<String> getConfig(@QueryMap Map<String, String> params);
}
