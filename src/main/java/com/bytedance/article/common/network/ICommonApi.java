package com.bytedance.article.common.network;

import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.f_2;
import com.bytedance.retrofit2.b.g_2;
import com.bytedance.retrofit2.b.h_2;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.b.n;
import com.bytedance.retrofit2.b.s;
import com.bytedance.retrofit2.b_2;

import java.util.List;
import java.util.Map;

/**
 * Each call returns the raw response body as a String; maxLength, the full url and the header list
 * are supplied per call, so one interface serves any endpoint.
 */
public interface ICommonApi {
    @s
    b_2<String> postData(@n int maxLength, @D String url, @com.bytedance.retrofit2.b.b_2 com.bytedance.retrofit2.d.h_2 body, @l List<com.bytedance.retrofit2.a.b_2> headers, @a_2 boolean addCommonParams);

    /**
     * Unlike postData, fields are sent as a form map with encode = true, so values are passed
     * unencoded.
     */
    @g_2
    @s
    b_2<String> postForm(@n int maxLength, @D String url, @f_2(encode = true) Map<String, String> fields, @l List<com.bytedance.retrofit2.a.b_2> headers, @a_2 boolean addCommonParams);

    @h_2
    b_2<String> get(@n int maxLength, @D String url, @l List<com.bytedance.retrofit2.a.b_2> headers, @a_2 boolean addCommonParams);
}
