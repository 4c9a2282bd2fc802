/*
 * Turns a JSON response string into one of a fixed set of bean types, chosen by the exact Class
 * object passed as the target type. Each branch reads fields with org.json opt getters, so missing
 * fields become 0, false, an empty string or null instead of throwing. If the string is not a JSON
 * object, the JSONObject constructor throws before the bean is created; the exception is printed
 * and null is returned. The ApplyResponse branch reuses the ConfigResponse branch by calling
 * parseResponse recursively on its nested configResponse object. An unrecognised type returns
 * null.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;

import com.privilin.hmcp.beans.CheckCloudServiceResult;
import com.privilin.hmcp.beans.CommonMeta;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.IntroVideoInfo;
import com.privilin.hmcp.beans.RecommendInfo;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SpeedTestInfo;
import com.privilin.hmcp.beans.SwitchInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.quantum.ApplyResponse;
import com.privilin.hmcp.beans.quantum.ArchiveResponse;
import com.privilin.hmcp.beans.quantum.ChannelInfoList;
import com.privilin.hmcp.beans.quantum.ConfigResponse;
import com.privilin.hmcp.beans.quantum.DidResponse;
import com.privilin.hmcp.beans.quantum.RefreshStokenResponse;
import com.privilin.hmcp.beans.quantum.RtmpAddressInfo;
import com.privilin.hmcp.beans.quantum.SpeedMeasureResponse;
import com.privilin.hmcp.beans.quantum.TryplayResponse;
import com.privilin.hmcp.beans.quantum.UpdatechannelResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json转java bean 解析工具
 */

public class Json2BeanUtilQuantum<T> {
    public static final String TAG = "Json2BeanUtilQuantum";

    /**
     * 把指定的json解析成javabean
     *
     * @param jsonString
     * @param clazz
     * @return
     */
    public static <T> T parseResponse(String jsonString, Type clazz) {
        // Types are compared by identity, so only the exact Class objects listed here match; a
        // subclass or a parameterized Type falls through to the final null. The result is cast
        // unchecked to T, so if the caller's T differs from the bean type, the ClassCastException
        // is raised where the caller assigns the result.
        if (DidResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse DeviceIdResult ");
            DidResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new DidResponse();
                // did is read as a long. An absent did gives 0, and the three string fields become
                // empty strings when absent.
                result.did = jsonObject.optLong("did");
                result.countlyUrl = jsonObject.optString("countlyUrl");
                result.countlyAppKey = jsonObject.optString("countlyAppKey");
                result.serverTimestamp = jsonObject.optString("serverTimestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else if (ConfigResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse DeviceIdResult ");
            ConfigResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new ConfigResponse();
                result.linkUrl = jsonObject.optString("linkUrl");
                // Every key of errorTipConfig becomes a CommonMeta key/value pair. When the object
                // is absent, interactiveTalkInfo is not assigned at all.
                JSONObject errorTipConfig = jsonObject.optJSONObject("errorTipConfig");
                if (errorTipConfig != null) {
                    Iterator<String> mJsonKeys = errorTipConfig.keys();
                    List<CommonMeta> interactiveTalkInfoItems = new ArrayList<>();
                    while (mJsonKeys.hasNext()) {
                        String key = mJsonKeys.next();
                        // A non-string errorTipConfig value is kept as its JSON text.
                        String value = errorTipConfig.optString(key);
                        interactiveTalkInfoItems.add(new CommonMeta(key, value));
                    }
                    result.interactiveTalkInfo = interactiveTalkInfoItems;
                }

                // kvMap is copied whole into setDataInfo. The minimum_bitrate entry is also copied
                // into minimumBitRate and still stays in the list; without that key,
                // minimumBitRate is not assigned.
                JSONObject datatag = jsonObject.optJSONObject("kvMap");
                if (datatag != null) {
                    Iterator<String> datatagKeys = datatag.keys();
                    List<CommonMeta> datatagInfoItems = new ArrayList<>();
                    while (datatagKeys.hasNext()) {
                        String key = datatagKeys.next();
                        String value = datatag.optString(key);
                        if ("minimum_bitrate".equals(key)) {
                            result.minimumBitRate = value;
                        }
                        datatagInfoItems.add(new CommonMeta(key, value));
                    }
                    result.setDataInfo = datatagInfoItems;
                }

                // Eleven switches are always emitted in this fixed order. Each one is "1" when its
                // JSON flag is true and "0" when the flag is false or absent, so the list never
                // depends on which keys the server sent.
                List<SwitchInfo> switchInfos = new ArrayList<>();
                switchInfos.add(new SwitchInfo("showEstimateTime",
                        jsonObject.optBoolean("showEstimateTime") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("autoAdjustDefinition",
                        jsonObject.optBoolean("autoAdjustDefinition") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("flagAutoSwitchBitRate",
                        jsonObject.optBoolean("flagAutoSwitchBitRate") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("flagShowPlayingTime",
                        jsonObject.optBoolean("flagShowPlayingTime") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("appCallback",
                        jsonObject.optBoolean("appCallback") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("toolbarKeyboardButtonHidden",
                        jsonObject.optBoolean("toolbarKeyboardButtonHidden") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("toolbarChangeBitrateButtonHidden",
                        jsonObject.optBoolean("toolbarChangeBitrateButtonHidden") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("toolbarFeedbackButtonHidden",
                        jsonObject.optBoolean("toolbarFeedbackButtonHidden") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("toolbarFullScreenButtonHidden",
                        jsonObject.optBoolean("toolbarFullScreenButtonHidden") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("toolbarReportLagButtonShown",
                        jsonObject.optBoolean("toolbarReportLagButtonShown") ? "1" : "0"));
                switchInfos.add(new SwitchInfo("toolbarReportNotLagButtonShown",
                        jsonObject.optBoolean("toolbarReportNotLagButtonShown") ? "1" : "0"));
                result.switchInfo = switchInfos;

                // Only non-empty string entries are kept, and each id is the entry's 1-based array
                // position. Skipped entries therefore leave gaps: ["a", 7, "b"] gives ids "1" and
                // "3".
                JSONArray tipinfo = jsonObject.optJSONArray("tipList");
                if (tipinfo != null) {
                    List<TipsInfo> mTipsInfoList = new ArrayList<>();
                    for (int i = 0; i < tipinfo.length(); i++) {
                        String tipItem = null;
                        if (tipinfo.get(i) instanceof String) {
                            tipItem = (String) tipinfo.get(i);
                        }
                        if (!TextUtils.isEmpty(tipItem)) {
                            mTipsInfoList.add(new TipsInfo("" + (i + 1), tipItem));
                        }
                    }
                    result.tipsInfo = mTipsInfoList;
                }

                // Each array element is read as an object into a ResolutionInfo. frameRate is read
                // as an int, defaulting to 0; every other field stays a string. When the array is
                // absent, resolutionInfo is not assigned, and only a log line records it.
                JSONArray resolutionInfo = jsonObject.optJSONArray("resolutionList");
                if (resolutionInfo != null) {
                    LogUtils.d(TAG, "hmcprequest resolutionList:" + resolutionInfo.toString());
                    ArrayList<ResolutionInfo> mResolutionInfoList = new ArrayList<>();
                    for (int i = 0; i < resolutionInfo.length(); i++) {
                        JSONObject resolutionItem = resolutionInfo.optJSONObject(i);
                        ResolutionInfo mResolutionInfo = new ResolutionInfo();
                        mResolutionInfo.id = resolutionItem.optString("id");
                        mResolutionInfo.resolution = resolutionItem.optString("resolution");
                        mResolutionInfo.name = resolutionItem.optString("name");
                        mResolutionInfo.peakBitRate = resolutionItem.optString("peakBitRate");
                        mResolutionInfo.bitRate = resolutionItem.optString("bitRate");
                        mResolutionInfo.frameRate = resolutionItem.optInt("frameRate");
                        mResolutionInfo.defaultChoice = resolutionItem.optString("defaultChoice");
                        mResolutionInfo.close = resolutionItem.optString("close");
                        mResolutionInfoList.add(mResolutionInfo);
                    }
                    result.resolutionInfo = mResolutionInfoList;
                } else {
                    LogUtils.d(TAG, "hmcprequest resolutionList: is null");
                }

                // Unlike resolutionList, an absent array here assigns null to introAnimationInfo
                // explicitly, while an empty array yields an empty list.
                JSONArray introVideoInfos = jsonObject.optJSONArray("introVideoInfoList");
                List<IntroVideoInfo> introVideoInfoListTmp = null;
                if (introVideoInfos != null) {
                    introVideoInfoListTmp = new ArrayList<>();
                    for (int i = 0; i < introVideoInfos.length(); i++) {
                        JSONObject introVideoItem = introVideoInfos.optJSONObject(i);
                        IntroVideoInfo item = new IntroVideoInfo();
                        item.name = introVideoItem.optString("name");
                        item.playTime = introVideoItem.optString("playTime");
                        item.url = introVideoItem.optString("url");
                        item.version = introVideoItem.optString("version");
                        introVideoInfoListTmp.add(item);
                    }
                }
                result.introAnimationInfo = introVideoInfoListTmp;

                // Follows the intro-video pattern with name, playTime and url per entry; the list
                // is null when the array is absent and empty when the array is empty.
                JSONArray speedTestInfo = jsonObject.optJSONArray("speedTestInfoList");
                List<SpeedTestInfo> speedTestInfoListTmp = null;
                if (speedTestInfo != null) {
                    speedTestInfoListTmp = new ArrayList<>();
                    for (int i = 0; i < speedTestInfo.length(); i++) {
                        JSONObject speedTestItem = speedTestInfo.optJSONObject(i);
                        SpeedTestInfo item = new SpeedTestInfo();
                        item.name = speedTestItem.optString("name");
                        item.playTime = speedTestItem.optString("playTime");
                        item.url = speedTestItem.optString("url");
                        speedTestInfoListTmp.add(item);
                    }
                }
                result.speedMeasurementInfo = speedTestInfoListTmp;

                // height and width are read as ints, 0 when missing; an absent array assigns null
                // to introImageInfo.
                JSONArray introImageInfos = jsonObject.optJSONArray("introImageInfos");
                List<IntroImageInfo> introImageInfoListTmp = null;
                if (introImageInfos != null) {
                    introImageInfoListTmp = new ArrayList<>();
                    for (int i = 0; i < introImageInfos.length(); i++) {
                    JSONObject introImageItem = introImageInfos.optJSONObject(i);
                    IntroImageInfo item = new IntroImageInfo();
                    item.url = introImageItem.optString("url");
                    item.name = introImageItem.optString("name");
                    item.height = introImageItem.optInt("height");
                    item.width = introImageItem.optInt("width");
                    introImageInfoListTmp.add(item);
                }
                }
                result.introImageInfo = introImageInfoListTmp;

                // recommendInfo is assigned only when the object is present; all six of its fields
                // are read as strings, so a missing one becomes an empty string.
                JSONObject recommendInfo = jsonObject.optJSONObject("recommendInfo");
                if (recommendInfo != null) {
                    RecommendInfo recTmp = new RecommendInfo();
                    recTmp.downloadUrl = recommendInfo.optString("downloadUrl");
                    recTmp.iconUrl = recommendInfo.optString("iconUrl");
                    recTmp.gameSize = recommendInfo.optString("gameSize");
                    recTmp.gameTitle = recommendInfo.optString("gameTitle");
                    recTmp.downloadButtonTitle = recommendInfo.optString("downloadButtonTitle");
                    recTmp.downloadTips = recommendInfo.optString("downloadTips");
                    result.recommendInfo = recTmp;
                }

            } catch (JSONException e) {
                // If the top-level string failed to parse, result is still null at this point, and
                // null is returned below.
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest ConfigResponse result: " + result);
            return (T) result;
        } else if (ApplyResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse ApplyResponse ");
            ApplyResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new ApplyResponse();
                // cid and did are read as longs, each 0 when absent.
                result.cid = jsonObject.optLong("cid");
                result.did = jsonObject.optLong("did");
                result.streamingType = jsonObject.optString("streamingType");
                JSONObject configResponse = jsonObject.optJSONObject("configResponse");
                if (configResponse != null) {
                    // The nested object is serialised back to text and run through the
                    // ConfigResponse branch, so it gets exactly the same defaults and list
                    // handling. When it is absent, configResponse is not assigned.
                    result.configResponse = parseResponse(configResponse.toString(), ConfigResponse.class);
                }

                JSONObject rtmpAddressInfo = jsonObject.optJSONObject("rtmpAddressInfo");
                if (rtmpAddressInfo != null) {
                    // The four stream addresses are copied as strings. The RefreshStokenResponse
                    // branch below fills an RtmpAddressInfo the same way.
                    RtmpAddressInfo infoTmp = new RtmpAddressInfo();
                    infoTmp.audio = rtmpAddressInfo.optString("audio");
                    infoTmp.input = rtmpAddressInfo.optString("input");
                    infoTmp.screen = rtmpAddressInfo.optString("screen");
                    infoTmp.video = rtmpAddressInfo.optString("video");
                    result.rtmpAddressInfo = infoTmp;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else if (ArchiveResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse DeviceIdResult ");
            ArchiveResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new ArchiveResponse();
                // hasArchive is false when missing, so a response without the field reads as
                // having no archive.
                result.hasArchive = jsonObject.optBoolean("hasArchive");
                result.errorCode = jsonObject.optString("errorCode");
                result.message = jsonObject.optString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else if (TryplayResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse DeviceIdResult ");
            TryplayResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new TryplayResponse();
                // ifCanPlay is false when missing; reason becomes an empty string.
                result.ifCanPlay = jsonObject.optBoolean("ifCanPlay");
                result.reason = jsonObject.optString("reason");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else if (UpdatechannelResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse DeviceIdResult ");
            UpdatechannelResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new UpdatechannelResponse();
                // sign is the only field read; any other field in the response is ignored.
                result.sign = jsonObject.optString("sign");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else if (RefreshStokenResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse DeviceIdResult ");
            RefreshStokenResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new RefreshStokenResponse();
                // Carries the stream type and addresses like ApplyResponse, but reads no cid, did
                // or nested configuration.
                result.streamingType = jsonObject.optString("streamingType");
                JSONObject rtmpAddressInfo = jsonObject.optJSONObject("rtmpAddressInfo");
                if (rtmpAddressInfo != null) {
                    RtmpAddressInfo infoTmp = new RtmpAddressInfo();
                    infoTmp.audio = rtmpAddressInfo.optString("audio");
                    infoTmp.input = rtmpAddressInfo.optString("input");
                    infoTmp.screen = rtmpAddressInfo.optString("screen");
                    infoTmp.video = rtmpAddressInfo.optString("video");
                    result.rtmpAddressInfo = infoTmp;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else if (SpeedMeasureResponse.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse DeviceIdResult ");
            SpeedMeasureResponse result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                result = new SpeedMeasureResponse();
                // ip and url each become an empty string when absent.
                result.ip = jsonObject.optString("ip");
                result.url = jsonObject.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else if (ChannelInfoList.class == clazz) {
            LogUtils.d(TAG, "hmcprequest parseResponse ApplyResponse ");
            ChannelInfoList result = null;
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // The bean is created even when channelInfoList is absent; in that case its list
                // field is left unassigned, not set to an empty list.
                result = new ChannelInfoList();
                JSONArray channelInfoList = jsonObject.optJSONArray("channelInfoList");
                if (channelInfoList != null) {
                    ArrayList<CheckCloudServiceResult.ChannelInfo> channelInfoListTmp = new ArrayList<>();
                    for (int i = 0; i < channelInfoList.length(); i++) {
                        JSONObject jsonObjectTmp = channelInfoList.optJSONObject(i);
                        CheckCloudServiceResult.ChannelInfo channelInfoTmp = new CheckCloudServiceResult.ChannelInfo();
                        // cid is read as a long; gameName, pkgName and appChannel are strings that
                        // default to an empty string.
                        channelInfoTmp.cid = jsonObjectTmp.optLong("cid");
                        channelInfoTmp.gameName = jsonObjectTmp.optString("gameName");
                        channelInfoTmp.pkgName = jsonObjectTmp.optString("pkgName");
                        channelInfoTmp.appChannel = jsonObjectTmp.optString("appChannel");
                        channelInfoListTmp.add(channelInfoTmp);
                    }
                    result.channelInfoList = channelInfoListTmp;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "hmcprequest result: " + result);
            return (T) result;
        } else {
            // Any other type returns null without parsing the string or logging anything.
            return null;
        }
    }

}
