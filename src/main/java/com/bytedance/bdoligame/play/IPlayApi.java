/*
 * Declares a single POST call that takes a url, a request body and a header list per call, and
 * returns the response as a string Call.
 */
package com.bytedance.bdoligame.play;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;

import okhttp3.RequestBody;

import java.util.List;

public interface IPlayApi {
    @POST
    Call<String> doPost(@D String url, @Body RequestBody body, @com.bytedance.retrofit2.b.l List<Header> headers);
}
