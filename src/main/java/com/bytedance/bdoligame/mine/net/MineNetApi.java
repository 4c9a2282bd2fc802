package com.bytedance.bdoligame.mine.net;

import com.bytedance.retrofit2.b.l;
import com.bytedance.retrofit2.b.s;

import java.util.List;
import java.util.Map;

/**
 * Retrofit-style API for the profile endpoint, which takes a JSON body and explicit headers.
 */
public interface MineNetApi {

    @s("/aoligame/users/infos")
    com.bytedance.retrofit2.b_2<String> uploadInterest(@com.bytedance.retrofit2.b.b_2 Map<String, Object> params, @l List<com.bytedance.retrofit2.a.b_2> headers);

}
