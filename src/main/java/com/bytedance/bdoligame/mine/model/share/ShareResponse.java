/*
 * BaseResponse with a ShareData payload; ShareCallback treats a null data as a failed request.
 */
package com.bytedance.bdoligame.mine.model.share;

import com.google.gson.annotations.SerializedName;

import com.bytedance.bdoligame.common.model.BaseResponse;

public class ShareResponse extends BaseResponse {

  @SerializedName("data")
  public ShareData data;
}
