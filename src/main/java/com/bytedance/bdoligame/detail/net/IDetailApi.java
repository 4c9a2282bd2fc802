package com.bytedance.bdoligame.detail.net;

import com.bytedance.retrofit2.b.s;

import java.util.Map;

/**
 * Retrofit-style service for the sales endpoint; the JSON body is built from the map and the raw
 * response body comes back as a string.
 */
public interface IDetailApi {
    @com.bytedance.retrofit2.b.m({"Content-Type: application/json", "Agw-Js-Conv: str"})
    @s("/aoligame/homepage/sales")
    com.bytedance.retrofit2.b_2<String> postOrderToService(@com.bytedance.retrofit2.b.b_2 Map<String, Object> map);
}
