/*
 * Retrofit-style service declaring a GET fetch and a POST report, each taking the full URL as an
 * annotated parameter and returning a call typed on g_2.
 */
package com.bytedance.apm.impl;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.d.g_2;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface RetrofitMonitorService {

    @GET
    Call<g_2> fetch(@D String url, @QueryMap Map<String, String> headerMap);

    @POST
    Call<g_2> report(@D String url,
                @com.bytedance.retrofit2.http.Body com.bytedance.retrofit2.mime.OutputBody retrofitRequestBody,
                @l List<com.bytedance.retrofit2.client.Header> parts);
}
