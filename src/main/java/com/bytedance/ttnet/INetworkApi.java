package com.bytedance.ttnet;

import com.bytedance.retrofit2.b.C;
import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.n;
import com.bytedance.retrofit2.b.p;
import com.bytedance.retrofit2.b.s;
import com.bytedance.retrofit2.b.v;
import com.bytedance.retrofit2.b.z;

import java.util.List;
import java.util.Map;

/**
 * Retrofit-style service: each method describes one request, and the returned call object runs it.
 * The int parameter on every method carries a maximum length, and the url argument is supplied per
 * call.
 */
public interface INetworkApi {
  /**
   * Unlike doPost, this GET variant takes addCommonParams, a per-request switch.
   */
  @com.bytedance.retrofit2.b.h_2
  com.bytedance.retrofit2.b_2<String> doGet(@com.bytedance.retrofit2.b.a_2 boolean addCommonParams,
      @n int maxLength, @D String url,
      @z(encode = true) Map<String, String> queryMap,
      @com.bytedance.retrofit2.b.l List<com.bytedance.retrofit2.a.b_2> headers,
      @com.bytedance.retrofit2.b.d_2 Object extraInfo);

  /**
   * Query values are sent unencoded here, while form fields use encode = true.
   */
  @com.bytedance.retrofit2.b.g_2
  @s
  com.bytedance.retrofit2.b_2<String> doPost(@n int maxLength, @D String url,
      @z Map<String, String> queryMap,
      @com.bytedance.retrofit2.b.f_2(encode = true) Map<String, String> fields,
      @com.bytedance.retrofit2.b.l List<com.bytedance.retrofit2.a.b_2> headers,
      @com.bytedance.retrofit2.b.d_2 Object extraInfo);

  @C
  @com.bytedance.retrofit2.b.h_2
  com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.d.g_2> downloadFile(
      @com.bytedance.retrofit2.b.a_2 boolean addCommonParams, @n int maxLength,
      @D String url, @z(encode = true) Map<String, String> queryMap);

  /**
   * Overload of downloadFile adding request headers and extra info; the shorter form omits both.
   */
  @C
  @com.bytedance.retrofit2.b.h_2
  com.bytedance.retrofit2.b_2<com.bytedance.retrofit2.d.g_2> downloadFile(
      @com.bytedance.retrofit2.b.a_2 boolean addCommonParams, @n int maxLength,
      @D String url, @z(encode = true) Map<String, String> queryMap,
      @com.bytedance.retrofit2.b.l List<com.bytedance.retrofit2.a.b_2> headers,
      @com.bytedance.retrofit2.b.d_2 Object extraInfo);

  @s
  com.bytedance.retrofit2.b_2<String> postBody(@n int maxLength, @D String url,
      @z(encode = true) Map<String, String> queryMap,
      @com.bytedance.retrofit2.b.b_2 com.bytedance.retrofit2.d.h_2 body,
      @com.bytedance.retrofit2.b.l List<com.bytedance.retrofit2.a.b_2> headers);

  /**
   * Each map entry becomes one named part of the multipart body.
   */
  @p
  @s
  com.bytedance.retrofit2.b_2<String> postMultiPart(@n int maxLength, @D String url,
      @z(encode = true) Map<String, String> queryMap,
      @v Map<String, com.bytedance.retrofit2.d.h_2> parts,
      @com.bytedance.retrofit2.b.l List<com.bytedance.retrofit2.a.b_2> headers);
}
