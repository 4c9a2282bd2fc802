/*
 * Declares two Retrofit-style calls, a GET and a POST, that take the same arguments (a URL, a
 * boolean flag, a header list, a string map of parameters and an extra object) and return the
 * response body as a String; the GET sends the map as query parameters.
 */
package com.bytedance.bytewebview.jsb;

import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.b.f_2;
import com.bytedance.retrofit2.b.g_2;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface IBridgeDataNetApi {

    @GET
    Call<String> fetchGet(@D String url, @a_2 boolean addCommonParams, @l List<Header> headers,
                          @QueryMap Map<String, String> params, @d_2 Object extraInfo);

    @g_2
    @POST
    Call<String> fetchPost(@D String url, @a_2 boolean addCommonParams, @l List<Header> headers,
                           @f_2 Map<String, String> params, @d_2 Object extraInfo);

}
