/*
 * Declares request methods for a Retrofit-style HTTP client: a raw-body POST, a string-field POST
 * and a GET. Each takes the target URL, a header list and a boolean as call arguments, and returns
 * a Call<String> that only sends the request once it is executed or enqueued.
 */
package com.bytedance.article.common.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.f_2;
import com.bytedance.retrofit2.b.g_2;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.b.n;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.mime.OutputBody;

import java.util.List;
import java.util.Map;

public interface ICommonApi {
    @POST
    Call<String> postData(@n int maxLength, @D String url, @Body OutputBody body, @l List<Header> headers, @a_2 boolean addCommonParams);

    /**
     * Unlike postData's OutputBody, the body here is built from the field map, whose annotation
     * sets encode = true.
     */
    @g_2
    @POST
    Call<String> postForm(@n int maxLength, @D String url, @f_2(encode = true) Map<String, String> fields, @l List<Header> headers, @a_2 boolean addCommonParams);

    @GET
    Call<String> get(@n int maxLength, @D String url, @l List<Header> headers, @a_2 boolean addCommonParams);
}
