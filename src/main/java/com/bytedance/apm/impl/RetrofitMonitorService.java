package com.bytedance.apm.impl;

import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.h_2;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.b.s;
import com.bytedance.retrofit2.b.z;
import com.bytedance.retrofit2.b_2;
import com.bytedance.retrofit2.d.g_2;

import java.util.List;
import java.util.Map;

/**
 * Retrofit service with the request URL given per call: fetch sends the header map, and report
 * sends a request body together with parts.
 */
public interface RetrofitMonitorService {

    @h_2
    b_2<g_2> fetch(@D String url, @z Map<String, String> headerMap);

    @s
    b_2<g_2> report(@D String url,
                @com.bytedance.retrofit2.b.b_2 com.bytedance.retrofit2.d.h_2 retrofitRequestBody,
                @l List<com.bytedance.retrofit2.a.b_2> parts);
}
