/*
 * Gson payload of the share response, carrying one string under share_app_qrcode.
 */
package com.bytedance.bdoligame.mine.model.share;

import com.google.gson.annotations.SerializedName;

public class ShareData {

  @SerializedName("share_app_qrcode")
  public String shareAppQrcode;
}
