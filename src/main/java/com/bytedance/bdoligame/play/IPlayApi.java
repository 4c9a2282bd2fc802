package com.bytedance.bdoligame.play;

import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b_2;

import i.M;

import java.util.List;

/**
 * Generic POST: the url and headers are supplied per call, and the body is sent raw.
 */
public interface IPlayApi {
    @com.bytedance.retrofit2.b.s
    b_2<String> doPost(@D String url, @com.bytedance.retrofit2.b.b_2 M body, @com.bytedance.retrofit2.b.l List<com.bytedance.retrofit2.a.b_2> headers);
}
