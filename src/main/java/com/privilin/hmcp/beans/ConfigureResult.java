/*
 * A BaseResult that carries a configuration: resolutions, a minimum bit rate and retry settings
 * kept as strings, and lists of key-value metas, tips, switches, intro videos, speed tests and
 * intro images, plus one recommendation. Any field that is not set stays null.
 */
package com.privilin.hmcp.beans;

import java.util.List;

public class ConfigureResult extends BaseResult {
    public List<ResolutionInfo> resolutionInfo;
    public String minimumBitRate;
    public String retryConfig;
    public String customRetryConfig;
    public List<CommonMeta> interactiveTalkInfo;
    public List<TipsInfo> tipsInfo;
    public List<CommonMeta> setDataInfo;
    public List<SwitchInfo> switchInfo;
    public List<IntroVideoInfo> introAnimationInfo;
    public List<SpeedTestInfo> speedMeasurementInfo;
    public List<IntroImageInfo> introImageInfo;
    public RecommendInfo recommendInfo;
}
