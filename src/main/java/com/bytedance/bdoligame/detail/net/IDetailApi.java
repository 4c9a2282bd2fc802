/*
 * Service declaration with one POST that sends a map as a JSON body to the sales path and returns
 * the reply as a raw String.
 */
package com.bytedance.bdoligame.detail.net;

import com.bytedance.retrofit2.http.POST;

import java.util.Map;

public interface IDetailApi {
    @com.bytedance.retrofit2.http.Headers({"Content-Type: application/json", "Agw-Js-Conv: str"})
    @POST("/aoligame/homepage/sales")
    com.bytedance.retrofit2.Call<String> postOrderToService(@com.bytedance.retrofit2.http.Body Map<String, Object> map);
}
