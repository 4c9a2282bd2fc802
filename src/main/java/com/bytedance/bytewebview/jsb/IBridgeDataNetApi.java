package com.bytedance.bytewebview.jsb;

import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.a_2;
import com.bytedance.retrofit2.b.d_2;
import com.bytedance.retrofit2.b.f_2;
import com.bytedance.retrofit2.b.g_2;
import com.bytedance.retrofit2.b.h_2;
import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.b.s;
import com.bytedance.retrofit2.b.z;
import com.bytedance.retrofit2.b_2;

import java.util.List;
import java.util.Map;

public interface IBridgeDataNetApi {

    @h_2
    b_2<String> fetchGet(@D String url, @a_2 boolean addCommonParams, @l List<com.bytedance.retrofit2.a.b_2> headers,
                          @z Map<String, String> params, @d_2 Object extraInfo);

    @g_2
    @s
    b_2<String> fetchPost(@D String url, @a_2 boolean addCommonParams, @l List<com.bytedance.retrofit2.a.b_2> headers,
                           @f_2 Map<String, String> params, @d_2 Object extraInfo);

}
