/*
 * Service declaration for uploading the user's interest profile as a POST.
 */
package com.bytedance.bdoligame.mine.net;

import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;

import java.util.List;
import java.util.Map;

public interface MineNetApi {

    /**
     * Sends the params map as the request body; callers pass the JSON content-type header in the
     * second, annotated list.
     */
    @POST("/aoligame/users/infos")
    Call<String> uploadInterest(@Body Map<String, Object> params, @l List<com.bytedance.retrofit2.client.Header> headers);

}
