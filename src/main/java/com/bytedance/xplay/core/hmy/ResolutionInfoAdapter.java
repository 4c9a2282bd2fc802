/*
 * Exposes the SDK's ResolutionInfo through IResolutionInfo, reading its fields on each call and
 * converting bit rate and flag strings.
 */
package com.bytedance.xplay.core.hmy;

import com.bytedance.xplay.common.api.IResolutionInfo;
import com.privilin.hmcp.beans.ResolutionInfo;

class ResolutionInfoAdapter implements IResolutionInfo {
  private ResolutionInfo resolutionInfo;

  public ResolutionInfoAdapter(ResolutionInfo resolutionInfo) {
    this.resolutionInfo = resolutionInfo;
  }

  public ResolutionInfo getResolutionInfo() {
    return resolutionInfo;
  }

  @Override
  public long getBitRate() {
    // Parses the bit-rate string and divides by 1000 with integer division, e.g. "2500999" gives
    // 2500; non-numeric text throws NumberFormatException.
    return (long) Long.parseLong(resolutionInfo.bitRate) / 1000;
  }

  @Override
  public int getFrameRate() {
    return resolutionInfo.frameRate;
  }

  @Override
  public String getId() {
    return resolutionInfo.id;
  }

  @Override
  public String getName() {
    return resolutionInfo.name;
  }

  @Override
  public String getPeakBitRate() {
    return resolutionInfo.peakBitRate;
  }

  @Override
  public String getResolution() {
    return resolutionInfo.resolution;
  }

  @Override
  public boolean isDefaultChoice() {
    // Only the exact string "1" counts as the default choice.
    return resolutionInfo.defaultChoice.equals("1");
  }

  @Override
  public boolean isEnable() {
    // Enabled only when "close" is exactly "0".
    return resolutionInfo.close.equals("0");
  }

  @Override
  public String toString() {
    return resolutionInfo.toString();
  }
}
