/*
 * Turns JSON text from the cloud-play server into the beans of com.privilin.hmcp.beans, one field
 * at a time. It uses org.json's opt getters, so absent keys fall back to defaults instead of
 * failing. parseResponse picks one of several response shapes by the requested Class. The message
 * parsers read an envelope and payloads whose "data" member is parsed a second time.
 * parseButtonMapContent walks a key-mapping configuration and hands each point record to
 * parsePointCoord. Syntax errors are caught and printed, not thrown; whether the caller then sees
 * null or a half-filled bean depends on whether the bean was created before or after parsing.
 */
package com.privilin.hmcp.utils;

import android.text.TextUtils;

import com.privilin.hmcp.beans.BaseResult;
import com.privilin.hmcp.beans.ButtonMapContent;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CheckCloudServiceResult;
import com.privilin.hmcp.beans.CommonMeta;
import com.privilin.hmcp.beans.CommonPayload;
import com.privilin.hmcp.beans.CommonPayloadData;
import com.privilin.hmcp.beans.CommonPayloadDataQueues;
import com.privilin.hmcp.beans.ConfigureResult;
import com.privilin.hmcp.beans.DeviceIdResult;
import com.privilin.hmcp.beans.GetCloudServiceResult;
import com.privilin.hmcp.beans.GetCloudServiceResult2;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.IntroVideoInfo;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.MessageServerInfo;
import com.privilin.hmcp.beans.PauseServicePayload;
import com.privilin.hmcp.beans.PauseServicePayloadData;
import com.privilin.hmcp.beans.PlayStreamPayload;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.PointCoord2;
import com.privilin.hmcp.beans.RecommendInfo;
import com.privilin.hmcp.beans.RequestSaveGameResult;
import com.privilin.hmcp.beans.RequestUpdataUIDResult;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ResponseSpecialInfo;
import com.privilin.hmcp.beans.SpeedTestInfo;
import com.privilin.hmcp.beans.StopServicePayload;
import com.privilin.hmcp.beans.StopServicePayloadData;
import com.privilin.hmcp.beans.StopServiceResult;
import com.privilin.hmcp.beans.SwitchInfo;
import com.privilin.hmcp.beans.TipsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static methods and a constant; there is no shared mutable state, and each call builds fresh
 * beans from its own input.
 */
public class Json2BeanUtil
{
    /**
     * Every LogUtils.d call in this class uses this tag, so all parser output can be filtered
     * under one name.
     */
    public static final String TAG = "Json2BeanUtil";

    /**
     * 按结果类型解析接口响应，类型不支持时返回 null
     */
    public static BaseResult parseResponse(String data, Class cls)
    {
        // Dispatch compares Class objects with ==, so only the exact bean class matches; a
        // subclass of one of these results falls through every branch and gets null. In every
        // branch the bean is created only after new JSONObject(data) succeeds, so malformed text
        // yields null, while well-formed text with missing keys yields a bean holding 0, "" or
        // false in those fields.
        if (DeviceIdResult.class == cls) {
            LogUtils.d(TAG, "parseResponse 1");
            DeviceIdResult result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new DeviceIdResult();
                // optInt also accepts numeric strings and truncates fractions, so "code":"200"
                // gives 200, 12.9 gives 12, and "ok" or a missing key gives 0; a 0 code therefore
                // does not prove the server sent one.
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
                result.did = object.optInt("did");
                result.countlyUrl = object.optString("countlyUrl");
                result.countlyAppKey = object.optString("countlyAppKey");
                result.serverTimestamp = object.optString("serverTimestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // String concatenation calls the bean's toString, or prints "null" when the parse
            // failed and result was never assigned.
            LogUtils.d(TAG, "result: " + result);
            return result;
        } else if (ConfigureResult.class == cls) {
            LogUtils.d(TAG, " parseResponse 2");
            ConfigureResult result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new ConfigureResult();
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
                result.minimumBitRate = object.optString("minimumBitRate");
                result.retryConfig = object.optString("retryConfig");
                result.customRetryConfig = object.optString("customRetryConfig");


                // Each list in this branch follows the same rule: an absent or non-array key
                // leaves the list null, while a present but empty array gives an empty list, so
                // callers can tell not sent from sent empty. Elements are read with optJSONObject
                // and used directly, so each element is expected to be a JSON object.
                JSONArray jsonArray1 = object.optJSONArray("interactiveTalkInfo");
                List<CommonMeta> interactiveTalkInfo = null;
                if (jsonArray1 != null) {
                    interactiveTalkInfo = new ArrayList<>();
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        JSONObject item = jsonArray1.optJSONObject(i);
                        CommonMeta meta = new CommonMeta();
                        // Pairs keep their server order, and duplicate keys are not merged; both
                        // entries stay in the list.
                        meta.k = item.optString("k");
                        meta.v = item.optString("v");
                        interactiveTalkInfo.add(meta);
                    }
                }
                result.interactiveTalkInfo = interactiveTalkInfo;

                JSONArray arrayResolutionInfo = object.optJSONArray("resolutionInfo");
                ArrayList<ResolutionInfo> resolutionInfoList = null;
                if (arrayResolutionInfo != null) {
                    resolutionInfoList = new ArrayList<>();
                    for (int i = 0; i < arrayResolutionInfo.length(); i++) {
                        JSONObject infoItem = arrayResolutionInfo.optJSONObject(i);
                        ResolutionInfo resolutionInfo = new ResolutionInfo();

                        // Rates are kept as text through optString, so a JSON number 8000 becomes
                        // "8000"; only frameRate is converted, and "60" or 60 both give 60.
                        resolutionInfo.id = infoItem.optString("id");
                        resolutionInfo.resolution = infoItem.optString("resolution");
                        resolutionInfo.name = infoItem.optString("name");
                        resolutionInfo.peakBitRate = infoItem.optString("peakBitRate");
                        resolutionInfo.bitRate = infoItem.optString("bitRate");

                        resolutionInfo.frameRate = infoItem.optInt("frameRate");
                        resolutionInfo.defaultChoice = infoItem.optString("defaultChoice");
                        resolutionInfo.close = infoItem.optString("close");

                        resolutionInfoList.add(resolutionInfo);
                    }
                }
                result.resolutionInfo = resolutionInfoList;

                JSONArray tipsInfoArray = object.optJSONArray("tipsInfo");
                List<TipsInfo> tipsInfoList = null;
                if (tipsInfoArray != null) {
                    tipsInfoList = new ArrayList<>();
                    for (int i = 0; i < tipsInfoArray.length(); i++) {
                        JSONObject infoItem = tipsInfoArray.optJSONObject(i);
                        TipsInfo tipsInfo = new TipsInfo();
                        // Only id and v are taken from each tip entry; other keys in the element
                        // are ignored.
                        tipsInfo.id = infoItem.optString("id");
                        tipsInfo.v = infoItem.optString("v");

                        tipsInfoList.add(tipsInfo);
                    }
                }
                result.tipsInfo = tipsInfoList;

                JSONArray setDataInfoArray = object.optJSONArray("setDataInfo");
                List<CommonMeta> setDataInfoList = null;
                if (setDataInfoArray != null) {
                    setDataInfoList = new ArrayList<>();
                    for (int i = 0; i < setDataInfoArray.length(); i++) {
                        JSONObject infoItem = setDataInfoArray.optJSONObject(i);
                        CommonMeta commonMeta = new CommonMeta();

                        // setDataInfo uses the same CommonMeta k/v shape as interactiveTalkInfo,
                        // so both lists can be read with the same code.
                        commonMeta.k = infoItem.optString("k");
                        commonMeta.v = infoItem.optString("v");

                        setDataInfoList.add(commonMeta);
                    }
                }
                result.setDataInfo = setDataInfoList;

                JSONArray switchInfoArray = object.optJSONArray("switchInfo");
                List<SwitchInfo> switchInfoList = null;
                if (switchInfoArray != null) {
                    switchInfoList = new ArrayList<>();
                    for (int i = 0; i < switchInfoArray.length(); i++) {
                        JSONObject infoItem = switchInfoArray.optJSONObject(i);
                        SwitchInfo switchInfo = new SwitchInfo();
                        // enable stays a string, so true, "true" and 1 in the JSON become "true",
                        // "true" and "1".
                        switchInfo.name = infoItem.optString("name");
                        switchInfo.enable = infoItem.optString("enable");

                        switchInfoList.add(switchInfo);
                    }
                }
                result.switchInfo = switchInfoList;


                //动画与测速
                JSONArray introAnimationArray = object.optJSONArray("introAnimationInfo");
                // The raw array is logged as compact JSON before conversion, and only when the key
                // is present.
                if (introAnimationArray != null) {
                    LogUtils.d(TAG, "jdoe  introAnimationInfo:" + introAnimationArray.toString());
                }
                List<IntroVideoInfo> introAnimationList = null;
                if (introAnimationArray != null) {
                    introAnimationList = new ArrayList<>();
                    for (int i = 0; i < introAnimationArray.length(); i++) {
                        JSONObject infoItem = introAnimationArray.optJSONObject(i);
                        IntroVideoInfo info = new IntroVideoInfo();
                        // playTime and version are kept as strings, e.g. a numeric version 3
                        // becomes "3".
                        info.name = infoItem.optString("name");
                        info.playTime = infoItem.optString("playTime");
                        info.url = infoItem.optString("url");
                        info.version = infoItem.optString("version");
                        introAnimationList.add(info);
                    }
                }
                result.introAnimationInfo = introAnimationList;


                // Speed-test entries carry name, playTime and url like the animation entries, but
                // no version.
                JSONArray speedMeasurementInfoArray = object.optJSONArray("speedMeasurementInfo");
                List<SpeedTestInfo> speedMeasurementList = null;
                if (speedMeasurementInfoArray != null) {
                    speedMeasurementList = new ArrayList<>();
                    for (int i = 0; i < speedMeasurementInfoArray.length(); i++) {
                        JSONObject infoItem = speedMeasurementInfoArray.optJSONObject(i);
                        SpeedTestInfo info = new SpeedTestInfo();
                        info.name = infoItem.optString("name");
                        info.playTime = infoItem.optString("playTime");
                        info.url = infoItem.optString("url");
                        speedMeasurementList.add(info);
                    }

                }
                result.speedMeasurementInfo = speedMeasurementList;

                // Only the url of each image entry is kept.
                JSONArray introImageInfoArray = object.optJSONArray("introImageInfo");
                List<IntroImageInfo> introImageInfoList = null;
                if (introImageInfoArray != null) {
                    introImageInfoList = new ArrayList<>();
                    for (int i = 0; i < introImageInfoArray.length(); i++) {
                        JSONObject infoItem = introImageInfoArray.optJSONObject(i);
                        IntroImageInfo info = new IntroImageInfo();
                        info.url = infoItem.optString("url");
                        introImageInfoList.add(info);
                    }
                }
                result.introImageInfo = introImageInfoList;

                // recommendInfo is a single object, not an array; the field is assigned only when
                // the key holds an object, so otherwise it keeps whatever value a new
                // ConfigureResult starts with.
                JSONObject recommendInfoObject = object.optJSONObject("recommendInfo");
                if (recommendInfoObject != null) {
                    RecommendInfo recommendInfo = new RecommendInfo();
                    recommendInfo.downloadUrl = recommendInfoObject.optString("downloadUrl");
                    recommendInfo.iconUrl = recommendInfoObject.optString("iconUrl");
                    recommendInfo.gameSize = recommendInfoObject.optString("gameSize");
                    recommendInfo.gameTitle = recommendInfoObject.optString("gameTitle");
                    recommendInfo.downloadButtonTitle = recommendInfoObject.optString("downloadButtonTitle");
                    recommendInfo.downloadTips = recommendInfoObject.optString("downloadTips");

                    result.recommendInfo = recommendInfo;
                }

            } catch (JSONException e) {
                // In this branch new JSONObject(data) is the only call that can throw
                // JSONException, because the opt getters do not, so reaching this line means
                // result is still null.
                e.printStackTrace();
            }
            LogUtils.d(TAG, "result: " + result);
            return result;
        } else if (GetCloudServiceResult2.class == cls) {
            // This branch and the GetCloudServiceResult branch fill addressInfo the same way; they
            // differ in their top-level fields, and only this branch reads msgServInfo.
            GetCloudServiceResult2 result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new GetCloudServiceResult2();
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
                // cid is read with optLong, so ids above int range are kept; a missing cid gives
                // 0.
                result.cid = object.optLong("cid");
                // These top-level values stay strings through optString, so a numeric
                // minimumBitRate such as 2000 becomes "2000".
                result.resolutionId = object.optString("resolutionId");
                result.apkType = object.optString("apkType");
                result.sign = object.optString("sign");
                result.resultErrorMsg = object.optString("resultErrorMsg");
                result.secretKey = object.optString("secretKey");
                result.minimumBitRate = object.optString("minimumBitRate");

                JSONObject addressObject = object.optJSONObject("addressInfo");
                if (addressObject != null) {
                    // addressInfo reuses PlayStreamPayloadData, the bean parsePlayStreamPayload
                    // fills from a message payload, so both sources produce the same type.
                    PlayStreamPayloadData addressInfo = new PlayStreamPayloadData();
                    addressInfo.videoUrl = addressObject.optString("videoUrl");
                    addressInfo.audioUrl = addressObject.optString("audioUrl");
                    addressInfo.inputUrl = addressObject.optString("inputUrl");
                    addressInfo.screenUrl = addressObject.optString("screenUrl");
                    addressInfo.sToken = addressObject.optString("sToken");
                    addressInfo.resolution = addressObject.optString("resolution");
                    addressInfo.encryption = addressObject.optString("encryption");
                    addressInfo.finishTip = addressObject.optString("finishTip");
                    addressInfo.formatter = addressObject.optString("formatter");
                    addressInfo.tip = addressObject.optString("tip");
                    addressInfo.host = addressObject.optString("host");

                    // optBoolean accepts true, false or the strings "true" and "false" in any
                    // case; anything else, including a missing key, gives false.
                    addressInfo.finishByServer = addressObject.optBoolean("finishByServer");
                    addressInfo.countDown = addressObject.optBoolean("countDown");
                    addressInfo.enable = addressObject.optBoolean("enable");
                    // Timing and counter values default to 0 when absent, and numeric strings are
                    // accepted, so "30" and 30 both give 30.
                    addressInfo.ahead = addressObject.optInt("ahead");
                    addressInfo.playingTime = addressObject.optInt("playingTime");
                    addressInfo.remindTime = addressObject.optInt("remindTime");
                    addressInfo.countdownTime = addressObject.optInt("countdownTime");
                    addressInfo.traceTimes = addressObject.optInt("traceTimes");
                    addressInfo.pingTimes = addressObject.optInt("pingTimes");
                    addressInfo.pingSize = addressObject.optInt("pingSize");


                    // resolutionInfo is looked up on the top-level response, beside addressInfo
                    // rather than inside it, and is kept only when addressInfo exists, because it
                    // is stored on that record; a response carrying resolutionInfo without
                    // addressInfo loses it.
                    JSONObject infoItem = object.optJSONObject("resolutionInfo");
                    if (infoItem != null) {
                        ResolutionInfo resolutionInfo = new ResolutionInfo();
                        resolutionInfo.id = infoItem.optString("id");
                        resolutionInfo.name = infoItem.optString("name");
                        resolutionInfo.resolution = infoItem.optString("resolution");
                        resolutionInfo.peakBitRate = infoItem.optString("peakBitRate");
                        resolutionInfo.bitRate = infoItem.optString("bitRate");
                        resolutionInfo.defaultChoice = infoItem.optString("defaultChoice");
                        resolutionInfo.close = infoItem.optString("close");
                        resolutionInfo.frameRate = infoItem.optInt("frameRate");

                        addressInfo.resolutionInfo = resolutionInfo;
                    }
                    // Without an addressInfo object this field is not assigned at all.
                    result.addressInfo = addressInfo;
                }

                JSONObject msgServInfoObject = object.optJSONObject("msgServInfo");
                if (msgServInfoObject != null) {
                    MessageServerInfo messageServerInfo = new MessageServerInfo();
                    // serverPort is kept as text, so a JSON number 8080 becomes "8080".
                    messageServerInfo.serverIp = msgServInfoObject.optString("serverIp");
                    messageServerInfo.serverPort = msgServInfoObject.optString("serverPort");
                    messageServerInfo.socketUrl = msgServInfoObject.optString("socketUrl");

                    result.msgServInfo = messageServerInfo;

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.d(TAG, "result: " + result);
            return result;
        } else if (CheckCloudServiceResult.class == cls) {
            // Like the other branches, the bean is created only after parsing succeeds.
            CheckCloudServiceResult result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new CheckCloudServiceResult();
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");

                // channelInfoList keeps the null-versus-empty rule of the configuration lists;
                // each entry's cid is a long, like the top-level cid above.
                JSONArray channelInfoListArray = object.optJSONArray("channelInfoList");
                List<CheckCloudServiceResult.ChannelInfo> channelInfoList = null;
                if (channelInfoListArray != null) {
                    channelInfoList = new ArrayList<>();
                    for (int i = 0; i < channelInfoListArray.length(); i++) {
                        JSONObject item = channelInfoListArray.optJSONObject(i);
                        CheckCloudServiceResult.ChannelInfo channelInfo = new CheckCloudServiceResult.ChannelInfo();
                        channelInfo.cid = item.optLong("cid");
                        channelInfo.pkgName = item.optString("pkgName");
                        channelInfo.appChannel = item.optString("appChannel");

                        channelInfoList.add(channelInfo);
                    }
                }
                result.channelInfoList = channelInfoList;

            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.d(TAG, "result: " + result);
            return result;
        } else if (ResponseSpecialInfo.class == cls) {
            // Beyond the shared status fields, url is the only value read.
            ResponseSpecialInfo result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new ResponseSpecialInfo();
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
                result.url = object.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.d(TAG, "result: " + result);
            return result;
        } else if (GetCloudServiceResult.class == cls) {
            // status and resultId are the only top-level values here beyond the shared fields; the
            // address record is built below.
            GetCloudServiceResult result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new GetCloudServiceResult();
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
                result.status = object.optInt("status");
                result.resultId = object.optString("resultId");


                JSONObject addressObject = object.optJSONObject("addressInfo");
                if (addressObject != null) {
                    PlayStreamPayloadData addressInfo = new PlayStreamPayloadData();
                    addressInfo.videoUrl = addressObject.optString("videoUrl");
                    addressInfo.audioUrl = addressObject.optString("audioUrl");
                    addressInfo.inputUrl = addressObject.optString("inputUrl");
                    addressInfo.screenUrl = addressObject.optString("screenUrl");
                    addressInfo.sToken = addressObject.optString("sToken");
                    addressInfo.resolution = addressObject.optString("resolution");
                    addressInfo.encryption = addressObject.optString("encryption");
                    addressInfo.finishTip = addressObject.optString("finishTip");
                    addressInfo.formatter = addressObject.optString("formatter");
                    addressInfo.tip = addressObject.optString("tip");
                    addressInfo.host = addressObject.optString("host");

                    addressInfo.finishByServer = addressObject.optBoolean("finishByServer");
                    addressInfo.countDown = addressObject.optBoolean("countDown");
                    addressInfo.enable = addressObject.optBoolean("enable");
                    addressInfo.ahead = addressObject.optInt("ahead");
                    addressInfo.playingTime = addressObject.optInt("playingTime");
                    addressInfo.remindTime = addressObject.optInt("remindTime");
                    addressInfo.countdownTime = addressObject.optInt("countdownTime");
                    addressInfo.traceTimes = addressObject.optInt("traceTimes");
                    addressInfo.pingTimes = addressObject.optInt("pingTimes");
                    addressInfo.pingSize = addressObject.optInt("pingSize");


                    // As in the GetCloudServiceResult2 branch, resolutionInfo comes from the top
                    // level and is attached to addressInfo only when that record exists.
                    JSONObject infoItem = object.optJSONObject("resolutionInfo");
                    if (infoItem != null) {
                        ResolutionInfo resolutionInfo = new ResolutionInfo();
                        resolutionInfo.id = infoItem.optString("id");
                        resolutionInfo.name = infoItem.optString("name");
                        resolutionInfo.resolution = infoItem.optString("resolution");
                        resolutionInfo.peakBitRate = infoItem.optString("peakBitRate");
                        resolutionInfo.bitRate = infoItem.optString("bitRate");
                        resolutionInfo.defaultChoice = infoItem.optString("defaultChoice");
                        resolutionInfo.close = infoItem.optString("close");
                        resolutionInfo.frameRate = infoItem.optInt("frameRate");

                        addressInfo.resolutionInfo = resolutionInfo;
                    }
                    result.addressInfo = addressInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "result: " + result);
            return result;
        } else if (StopServiceResult.class == cls) {
            StopServiceResult result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new StopServiceResult();
                // Besides the shared fields only status is read, and a missing status gives 0.
                result.status = object.optInt("status");
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.d(TAG, "result: " + result);

            return result;
        } else if (RequestSaveGameResult.class == cls) {
            RequestSaveGameResult result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new RequestSaveGameResult();
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
                // Both flags default to false when absent, so a response lacking them reads as
                // cannot play and no archive.
                result.ifCanPlay = object.optBoolean("ifCanPlay");
                result.hasArchive = object.optBoolean("hasArchive");
                result.reason = object.optString("reason");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "result: " + result);
            return result;
        } else if (RequestUpdataUIDResult.class == cls) {
            RequestUpdataUIDResult result = null;
            try {
                JSONObject object = new JSONObject(data);
                result = new RequestUpdataUIDResult();
                // sign is the only value read beyond the shared status fields.
                result.sign = object.optString("sign");
                result.code = object.optInt("code");
                result.msg = object.optString("msg");
                result.errorCode = object.optString("errorCode");
                result.errorMsg = object.optString("errorMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.d(TAG, "result: " + result);
            return result;
        }
        // Reached for any Class not matched above, including a null cls, since == against null is
        // simply false.
        return null;
    }

    /**
     * 消息通道，消息
     */
    public static Message parseMessage(String data)
    {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON parser.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        Message result = null;
        try {
            JSONObject object = new JSONObject(data);
            // The bean is created only after parsing succeeds, so malformed text also yields null,
            // unlike the payload parsers below.
            result = new Message();
            result.to = object.optString("to");
            result.mid = object.optString("mid");
            // If the server sends payload as a nested object, optString returns that object's JSON
            // text, which is a form the payload parsers below can read.
            result.payload = object.optString("payload");
            result.from = object.optString("from");
            // type and ack are ints and default to 0 when absent.
            result.type = object.optInt("type");
            result.ack = object.optInt("ack");
            result.uid = object.optString("uid");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 消息通道，载体
     */
    public static MessagePayload parseMessagePayload(String data)
    {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // As in parseMessage, malformed text gives null; code defaults to 0, and uid and
        // description default to "".
        MessagePayload result = null;
        try {
            JSONObject object = new JSONObject(data);
            result = new MessagePayload();
            result.code = object.optInt("code");
            result.uid = object.optString("uid");
            result.description = object.optString("description");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析推流载体
     */
    public static PlayStreamPayload parsePlayStreamPayload(String data)
    {
        // The raw text is logged before the empty check, so null and "" inputs also appear in the
        // log.
        LogUtils.d(TAG, "parsePlayStreamPayload data: " + data);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        PlayStreamPayload result = null;
        try {
            // The bean is created before any parsing, so malformed text, or a missing or
            // unparsable "data" member, returns a PlayStreamPayload whose data was never assigned,
            // not null.
            result = new PlayStreamPayload();

            JSONObject object = new JSONObject(data);
            // "data" may be a nested object or a string holding JSON; optString turns either into
            // text that is parsed again. Both {"data":{"videoUrl":"v"}} and
            // {"data":"{\"videoUrl\":\"v\"}"} give videoUrl "v". A missing "data" gives "", which
            // fails to parse and jumps to the catch.
            String jsonData = object.optString("data");
            JSONObject object1 = new JSONObject(jsonData);
            PlayStreamPayloadData blobData = new PlayStreamPayloadData();
            // Same field set and default rules as addressInfo in parseResponse, read from the
            // inner object.
            blobData.videoUrl = object1.optString("videoUrl");
            blobData.audioUrl = object1.optString("audioUrl");
            blobData.inputUrl = object1.optString("inputUrl");
            blobData.screenUrl = object1.optString("screenUrl");
            blobData.sToken = object1.optString("sToken");
            blobData.resolution = object1.optString("resolution");
            blobData.encryption = object1.optString("encryption");
            blobData.finishByServer = object1.optBoolean("finishByServer");
            blobData.finishTip = object1.optString("finishTip");
            blobData.ahead = object1.optInt("ahead");
            blobData.countDown = object1.optBoolean("countDown");
            blobData.enable = object1.optBoolean("enable");
            blobData.formatter = object1.optString("formatter");
            blobData.playingTime = object1.optInt("playingTime");
            blobData.remindTime = object1.optInt("remindTime");
            blobData.countdownTime = object1.optInt("countdownTime");
            blobData.tip = object1.optString("tip");
            blobData.traceTimes = object1.optInt("traceTimes");
            blobData.pingTimes = object1.optInt("pingTimes");
            blobData.pingSize = object1.optInt("pingSize");
            blobData.host = object1.optString("host");


            // resolutionInfo comes from the outer object, next to "data", not from inside it.
            JSONObject object2 = object.optJSONObject("resolutionInfo");
            if (object2 != null) {
                ResolutionInfo resolutionInfo = new ResolutionInfo();
                resolutionInfo.id = object2.optString("id");
                resolutionInfo.name = object2.optString("name");
                resolutionInfo.resolution = object2.optString("resolution");
                resolutionInfo.peakBitRate = object2.optString("peakBitRate");
                resolutionInfo.bitRate = object2.optString("bitRate");
                resolutionInfo.defaultChoice = object2.optString("defaultChoice");
                resolutionInfo.close = object2.optString("close");
                resolutionInfo.frameRate = object2.optInt("frameRate");

                blobData.resolutionInfo = resolutionInfo;
            }


            // Reached only when both parses succeed; any JSONException above skips this
            // assignment.
            result.data = blobData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析停止服务载体
     */
    public static StopServicePayload parseStopServicePayload(String data)
    {
        LogUtils.d(TAG, "parseStopServicePayload data: " + data);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        StopServicePayload result = null;
        try {
            // Same early creation as parsePlayStreamPayload: on failure the caller gets a
            // StopServicePayload with no data.
            result = new StopServicePayload();

            JSONObject object = new JSONObject(data);
            String jsonData = object.optString("data");
            // Same two-step parse of "data" as the stream payload; a missing "data" ends in the
            // catch.
            JSONObject object1 = new JSONObject(jsonData);
            StopServicePayloadData blobData = new StopServicePayloadData();
            // cid is a string here, unlike the long cid in parseResponse, and the time fields stay
            // text; only type is converted to int.
            blobData.cid = object1.optString("cid");
            blobData.endTime = object1.optString("endTime");
            blobData.endTimeText = object1.optString("endTimeText");
            blobData.startTime = object1.optString("startTime");
            blobData.type = object1.optInt("type");

            result.data = blobData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析暂停服务载体
     */
    public static PauseServicePayload parsePauseServicePayload(String data)
    {
        LogUtils.d(TAG, "parsePauseServicePayload data: " + data);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        PauseServicePayload result = null;

        try {
            // Created before parsing as well, so a failed parse still returns a
            // PauseServicePayload without data.
            result = new PauseServicePayload();

            JSONObject object = new JSONObject(data);
            String jsonData = object.optString("data");
            JSONObject object1 = new JSONObject(jsonData);
            PauseServicePayloadData blobData = new PauseServicePayloadData();
            // Both values stay strings, so a JSON boolean ready of true becomes "true".
            blobData.ready = object1.optString("ready");
            blobData.timeStr = object1.optString("timeStr");

            result.data = blobData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析排队载体
     */
    public static CommonPayload parseCommonPayload(String data)
    {
        LogUtils.d(TAG, "parseCommonPayload data: " + data);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        CommonPayload result = null;
        try {
            // Created before parsing, so a failed parse returns a CommonPayload without data.
            result = new CommonPayload();

            JSONObject object = new JSONObject(data);
            String jsonData = object.optString("data");
            JSONObject object1 = new JSONObject(jsonData);
            CommonPayloadData blobData = new CommonPayloadData();
            blobData.tips = object1.optString("tips");
            blobData.timeStr = object1.optString("timeStr");
            // time is an int at this level but a string inside each queue entry below; a missing
            // value gives 0 or "" accordingly.
            blobData.time = object1.optInt("time");
            blobData.index = object1.optInt("index");


            // queues comes from the inner data object; when the key is absent blobData.queues is
            // never assigned, unlike the configuration lists, which are set to null explicitly.
            JSONArray jsonArrayQueues = object1.optJSONArray("queues");
            List<CommonPayloadDataQueues> queuesList = null;
            if (jsonArrayQueues != null) {
                queuesList = new ArrayList<>();
                for (int i = 0; i < jsonArrayQueues.length(); i++) {
                    JSONObject item = jsonArrayQueues.optJSONObject(i);

                    CommonPayloadDataQueues queues = new CommonPayloadDataQueues();
                    // rank and index default to 0 when absent, so a real rank 0 cannot be told
                    // from a missing one.
                    queues.rank = item.optInt("rank");
                    queues.index = item.optInt("index");
                    queues.time = item.optString("time");
                    queues.timeStr = item.optString("timeStr");

                    JSONArray priorityArray = item.optJSONArray("priorities");
                    if (priorityArray != null) {
                        // The array is sized to the JSON array and keeps its order, so [3,1,2]
                        // gives {3,1,2}; without a priorities key the field is left unassigned.
                        Integer[] priorities = new Integer[priorityArray.length()];
                        for (int j = 0; j < priorityArray.length(); j++) {
                            // get returns the parsed value as is and the cast needs an Integer, so
                            // each priority must be a whole number within int range in the JSON
                            // text.
                            Integer priority = (Integer) priorityArray.get(j);
                            priorities[j] = priority;

                        }
                        queues.priorities = priorities;
                    }

                    queuesList.add(queues);
                }
                // Assigned only when queues was present, after every entry has been added.
                blobData.queues = queuesList;
            }

            result.data = blobData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解析按键映射配置
     */
    public static ButtonMapContent parseButtonMapContent(String data)
    {
        // There is no empty check here: empty or malformed text throws inside new JSONObject, and
        // because result is created afterwards the method returns null.
        LogUtils.d(TAG, "parseButtonMapContent data: " + data);
        ButtonMapContent result = null;
        try {
            JSONObject object = new JSONObject(data);
            result = new ButtonMapContent();
            // Each flag defaults to false when absent; version stays a string, so 2 becomes "2".
            result.defaultMouseMode = object.optBoolean("defaultMouseMode");
            result.showTips = object.optBoolean("showTips");
            result.showTipsWindow = object.optBoolean("showTipsWindow");
            result.showMaps = object.optBoolean("showMaps");
            result.isJoypad2Dpad = object.optBoolean("isJoypad2Dpad");
            result.version = object.optString("version");
            // Absent gives a null list and an empty array gives an empty list; entries keep the
            // JSON order.
            JSONArray buttonMappingsListArray = object.optJSONArray("buttonMappingsList");
            List<ButtonMappings> buttonMappingsList = null;
            if (buttonMappingsListArray != null) {
                buttonMappingsList = new ArrayList<>();
                for (int i = 0; i < buttonMappingsListArray.length(); i++) {
                    JSONObject item = buttonMappingsListArray.optJSONObject(i);
                    ButtonMappings mappings = new ButtonMappings();
                    mappings.mappingName = item.optString("mappingName");
                    mappings.imageURL = item.optString("imageURL");
                    // A missing buttonFn gives 0.
                    mappings.buttonFn = item.optInt("buttonFn");
                    // Each control is an optional nested object; optJSONObject gives null when the
                    // key is absent or not an object, and parsePointCoord passes that null
                    // through, so unused controls stay null. A new control needs both a key lookup
                    // and a field assignment like these pairs.
                    JSONObject buttonXObject = item.optJSONObject("buttonX");
                    mappings.buttonX = parsePointCoord(buttonXObject);

                    JSONObject buttonYObject = item.optJSONObject("buttonY");
                    mappings.buttonY = parsePointCoord(buttonYObject);

                    JSONObject buttonBObject = item.optJSONObject("buttonB");
                    mappings.buttonB = parsePointCoord(buttonBObject);

                    JSONObject buttonAObject = item.optJSONObject("buttonA");
                    mappings.buttonA = parsePointCoord(buttonAObject);

                    JSONObject buttonL1Object = item.optJSONObject("buttonL1");
                    mappings.buttonL1 = parsePointCoord(buttonL1Object);

                    JSONObject buttonL2Object = item.optJSONObject("buttonL2");
                    mappings.buttonL2 = parsePointCoord(buttonL2Object);

                    JSONObject buttonR1Object = item.optJSONObject("buttonR1");
                    mappings.buttonR1 = parsePointCoord(buttonR1Object);


                    JSONObject buttonR2Object = item.optJSONObject("buttonR2");
                    mappings.buttonR2 = parsePointCoord(buttonR2Object);

                    JSONObject buttonUpObject = item.optJSONObject("buttonUp");
                    mappings.buttonUp = parsePointCoord(buttonUpObject);

                    JSONObject buttonDownObject = item.optJSONObject("buttonDown");
                    mappings.buttonDown = parsePointCoord(buttonDownObject);

                    JSONObject buttonLeftObject = item.optJSONObject("buttonLeft");
                    mappings.buttonLeft = parsePointCoord(buttonLeftObject);


                    JSONObject buttonRightObject = item.optJSONObject("buttonRight");
                    mappings.buttonRight = parsePointCoord(buttonRightObject);

                    // The track balls use the same PointCoord reader as buttons, so their rx, ry
                    // and sp come from the same keys.
                    JSONObject trackBallLObject = item.optJSONObject("trackBallL");
                    mappings.trackBallL = parsePointCoord(trackBallLObject);

                    JSONObject trackBallRObject = item.optJSONObject("trackBallR");
                    mappings.trackBallR = parsePointCoord(trackBallRObject);

                    JSONObject buttonABObject = item.optJSONObject("buttonAB");
                    mappings.buttonAB = parsePointCoord(buttonABObject);

                    // Digit keys are looked up one by one; a gap such as a missing buttonNum5
                    // leaves only that field null.
                    JSONObject buttonNum0Object = item.optJSONObject("buttonNum0");
                    mappings.buttonNum0 = parsePointCoord(buttonNum0Object);

                    JSONObject buttonNum1Object = item.optJSONObject("buttonNum1");
                    mappings.buttonNum1 = parsePointCoord(buttonNum1Object);

                    JSONObject buttonNum2Object = item.optJSONObject("buttonNum2");
                    mappings.buttonNum2 = parsePointCoord(buttonNum2Object);

                    JSONObject buttonNum3Object = item.optJSONObject("buttonNum3");
                    mappings.buttonNum3 = parsePointCoord(buttonNum3Object);

                    JSONObject buttonNum4Object = item.optJSONObject("buttonNum4");
                    mappings.buttonNum4 = parsePointCoord(buttonNum4Object);

                    JSONObject buttonNum5Object = item.optJSONObject("buttonNum5");
                    mappings.buttonNum5 = parsePointCoord(buttonNum5Object);


                    JSONObject buttonNum6Object = item.optJSONObject("buttonNum6");
                    mappings.buttonNum6 = parsePointCoord(buttonNum6Object);

                    JSONObject buttonNum7Object = item.optJSONObject("buttonNum7");
                    mappings.buttonNum7 = parsePointCoord(buttonNum7Object);

                    JSONObject buttonNum8Object = item.optJSONObject("buttonNum8");
                    mappings.buttonNum8 = parsePointCoord(buttonNum8Object);

                    JSONObject buttonNum9Object = item.optJSONObject("buttonNum9");
                    mappings.buttonNum9 = parsePointCoord(buttonNum9Object);

                    // The direction and center records follow the same null-passing rule as the
                    // buttons.
                    JSONObject buttonDirectionObject = item.optJSONObject("buttonDirection");
                    mappings.buttonDirection = parsePointCoord(buttonDirectionObject);

                    JSONObject buttonCenterObject = item.optJSONObject("buttonCenter");
                    mappings.buttonCenter = parsePointCoord(buttonCenterObject);

                    buttonMappingsList.add(mappings);
                }
            }

            // Assigned even when null, so an absent array sets the field to null.
            result.buttonMappingsList = buttonMappingsList;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Prints the whole bean, or "null" when the top-level parse failed.
        LogUtils.d(TAG, "result: " + result);
        return result;
    }

    /**
     * Returns null for a null argument, so callers can pass optJSONObject results directly.
     * optDouble gives NaN for absent or non-numeric keys, so after the float cast a missing
     * coordinate is Float.NaN, not 0; key codes default to 0, isFn to false and buttonName to "".
     * Example: {"x":0.25,"keyCode":29} gives x 0.25f, y NaN, keyCode 29, fnKeyCode 0.
     */
    public static PointCoord parsePointCoord(JSONObject buttonXObject)
    {
        if (buttonXObject == null) {
            return null;
        }
        PointCoord pointCoord = new PointCoord();
        pointCoord.x = (float) buttonXObject.optDouble("x");
        pointCoord.y = (float) buttonXObject.optDouble("y");
        pointCoord.rx = (float) buttonXObject.optDouble("rx");
        pointCoord.ry = (float) buttonXObject.optDouble("ry");
        pointCoord.sp = (float) buttonXObject.optDouble("sp");
        pointCoord.oX = (float) buttonXObject.optDouble("oX");
        pointCoord.oY = (float) buttonXObject.optDouble("oY");
        // optInt truncates fractions and accepts numeric strings, so "29" and 29.7 both give 29.
        pointCoord.keyCode = buttonXObject.optInt("keyCode");
        pointCoord.fnKeyCode = buttonXObject.optInt("fnKeyCode");
        pointCoord.toKeyCode = buttonXObject.optInt("toKeyCode");
        pointCoord.isFn = buttonXObject.optBoolean("isFn");
        pointCoord.buttonName = buttonXObject.optString("buttonName");

        // pointList is assigned only when the key holds an array; an empty array gives an empty
        // list, and entries keep their JSON order.
        JSONArray pointListArray = buttonXObject.optJSONArray("pointList");
        List<PointCoord2> pointList = null;
        if (pointListArray != null) {

            pointList = new ArrayList<>();
            for (int i = 0; i < pointListArray.length(); i++) {
                JSONObject item = pointListArray.optJSONObject(i);
                PointCoord2 pointCoord2 = new PointCoord2();
                pointCoord2.runTime = item.optInt("runTime");
                pointCoord2.keyType = item.optInt("keyType");
                pointCoord2.repeatCount = item.optInt("repeatCount");
                // As above, a missing x or y becomes Float.NaN, while runTime, keyType and
                // repeatCount default to 0.
                pointCoord2.x = (float) item.optDouble("x");
                pointCoord2.y = (float) item.optDouble("y");


                pointList.add(pointCoord2);
            }
            pointCoord.pointList = pointList;
        }

        return pointCoord;
    }
}
