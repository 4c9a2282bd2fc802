/*
 * Declarative HTTP interface for a Retrofit-style client, where each method returns a Call for a
 * GET, POST, file download or upload against the url argument. Query maps and header lists travel
 * as annotated parameters, and several methods also take an extra info object. Responses are
 * Strings, except downloads, which yield g_2.
 */
package com.bytedance.ttnet;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.b.C;
import com.bytedance.retrofit2.b.D;
import com.bytedance.retrofit2.b.n;
import com.bytedance.retrofit2.b.p;
import com.bytedance.retrofit2.b.v;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.mime.OutputBody;

import java.util.List;
import java.util.Map;

public interface INetworkApi {
  /**
   * Query values are declared already encoded (encode = true), while doPost keeps its QueryMap at
   * the default.
   */
  @GET
  Call<String> doGet(@com.bytedance.retrofit2.b.a_2 boolean addCommonParams,
      @n int maxLength, @D String url,
      @QueryMap(encode = true) Map<String, String> queryMap,
      @com.bytedance.retrofit2.b.l List<Header> headers,
      @com.bytedance.retrofit2.b.d_2 Object extraInfo);

  /**
   * The fields map is annotated f_2 with encode = true and is kept separate from the query map.
   */
  @com.bytedance.retrofit2.b.g_2
  @POST
  Call<String> doPost(@n int maxLength, @D String url,
      @QueryMap Map<String, String> queryMap,
      @com.bytedance.retrofit2.b.f_2(encode = true) Map<String, String> fields,
      @com.bytedance.retrofit2.b.l List<Header> headers,
      @com.bytedance.retrofit2.b.d_2 Object extraInfo);

  /**
   * Overload without headers or extra info, and both download variants return a Call of g_2 rather
   * than String.
   */
  @C
  @GET
  Call<com.bytedance.retrofit2.d.g_2> downloadFile(
      @com.bytedance.retrofit2.b.a_2 boolean addCommonParams, @n int maxLength,
      @D String url, @QueryMap(encode = true) Map<String, String> queryMap);

  @C
  @GET
  Call<com.bytedance.retrofit2.d.g_2> downloadFile(
      @com.bytedance.retrofit2.b.a_2 boolean addCommonParams, @n int maxLength,
      @D String url, @QueryMap(encode = true) Map<String, String> queryMap,
      @com.bytedance.retrofit2.b.l List<Header> headers,
      @com.bytedance.retrofit2.b.d_2 Object extraInfo);

  /**
   * Sends one OutputBody as the request body alongside encoded query parameters.
   */
  @POST
  Call<String> postBody(@n int maxLength, @D String url,
      @QueryMap(encode = true) Map<String, String> queryMap,
      @Body OutputBody body,
      @com.bytedance.retrofit2.b.l List<Header> headers);

  /**
   * The parts map pairs String keys with OutputBody values.
   */
  @p
  @POST
  Call<String> postMultiPart(@n int maxLength, @D String url,
      @QueryMap(encode = true) Map<String, String> queryMap,
      @v Map<String, OutputBody> parts,
      @com.bytedance.retrofit2.b.l List<Header> headers);
}
