/*
 * Serializes the SDK's bean objects into org.json objects or JSON strings by copying named fields
 * under fixed keys, with one static converter per bean type. Most converters build a JSONObject
 * inside a try block, print and swallow any JSONException, and return whatever was filled in
 * before the failure, so a caller can get a partial object rather than an error.
 * cloudPhoneInfo2Json and postJson2jSON instead let the exception reach the caller. postJson2jSON
 * reuses actionInfo2Json for its action field, and parameterData2Json picks its field set from the
 * runtime type of its argument. No converter keeps state between calls.
 */
package com.privilin.hmcp.utils;

import android.annotation.TargetApi;
import android.os.Build;

import com.privilin.hmcp.beans.ActionInfo;
import com.privilin.hmcp.beans.ClientInfo;
import com.privilin.hmcp.beans.CloudIdParameters;
import com.privilin.hmcp.beans.CloudPhoneInfo;
import com.privilin.hmcp.beans.CommonMeta;
import com.privilin.hmcp.beans.ConfigureResult;
import com.privilin.hmcp.beans.DeviceIdParameters;
import com.privilin.hmcp.beans.DeviceInfo;
import com.privilin.hmcp.beans.GetCloudServiceParameters;
import com.privilin.hmcp.beans.GetCloudServiceParametersV2;
import com.privilin.hmcp.beans.IParameter;
import com.privilin.hmcp.beans.IntroVideoInfo;
import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.beans.MessagePayload;
import com.privilin.hmcp.beans.NetTestData;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.PointCoord2;
import com.privilin.hmcp.beans.PostJson;
import com.privilin.hmcp.beans.RequestCheckPlayingGame;
import com.privilin.hmcp.beans.RequestConfigure;
import com.privilin.hmcp.beans.RequestSaveGame;
import com.privilin.hmcp.beans.RequestSpecialInfo;
import com.privilin.hmcp.beans.RequestUpdataUID;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.SpeedTestInfo;
import com.privilin.hmcp.beans.StopServiceParameters;
import com.privilin.hmcp.beans.SwitchInfo;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.quantum.RequestReleaseCid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Bean类转Json字符串工具类
 */
public class Bean2JsonUtil {
    /**
     * 打印Tag
     */
    private static final String TAG = "Bean2JsonUtil";

    /**
     * actionInfo对象转换为Json对象
     */
    public static JSONObject actionInfo2Json(ActionInfo actionInfo) {
        // Fields are written in the order shown inside one try block, so if a put throws, the
        // remaining keys are skipped and the returned object holds only the keys already added.
        // The keys are non-null literals, so with Android's org.json a JSONException here can only
        // come from a non-finite number value. A null actionInfo throws NullPointerException,
        // which this handler does not catch.
        JSONObject actionInfoJsonObj = new JSONObject();
        try {
            // A null field value removes the key instead of storing JSON null, so a null actId
            // simply leaves actId out of the object.
            actionInfoJsonObj.put("actId", actionInfo.actId);
            actionInfoJsonObj.put("protocol", actionInfo.protocol);
            actionInfoJsonObj.put("transId", actionInfo.transId);
            actionInfoJsonObj.put("did", actionInfo.did);
            actionInfoJsonObj.put("sdkType", actionInfo.sdkType);
            actionInfoJsonObj.put("random", actionInfo.random);
            actionInfoJsonObj.put("clientTransId", actionInfo.clientTransId);
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        // Returned as a JSONObject rather than a string, which lets postJson2jSON nest it directly
        // as the action value.
        return actionInfoJsonObj;
    }

    /**
     * ClientInfo 对象转换为json字符串
     */
    public static String clientInfo2Json(ClientInfo clientInfo) {
        // Same pattern as actionInfo2Json with the client keys; a JSONException stops at the
        // failing key, and the partial object is still serialized.
        JSONObject clientInfoJsonObj = new JSONObject();
        try {
            // The key is spelled accessKeyID here, while cloudPhoneInfo2Json and the
            // RequestConfigure branch of parameterData2Json use accessKeyId; JSON keys are
            // case-sensitive, so the two spellings are not interchangeable.
            clientInfoJsonObj.put("accessKeyID", clientInfo.accessKeyID);
            clientInfoJsonObj.put("channel", clientInfo.channel);
            clientInfoJsonObj.put("clientPkgName", clientInfo.clientPkgName);
            clientInfoJsonObj.put("sdkVersion", clientInfo.sdkVersion);
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        // toString gives compact JSON with no whitespace; with accessKeyID and clientPkgName null,
        // for example, only channel and sdkVersion appear.
        return clientInfoJsonObj.toString();
    }

    /**
     * CloudPhoneInfo 对象转换为json
     */
    public static JSONObject cloudPhoneInfo2Json(CloudPhoneInfo cloudPhoneInfo) throws JSONException {
        // Unlike the converters around it, this one has no try block: a JSONException from any put
        // reaches the caller, and no partial object is returned.
        JSONObject jsonObject = new JSONObject();
        // Each value is stored as the bean holds it, and a null value leaves its key out.
        jsonObject.put("accessKeyId", cloudPhoneInfo.accessKeyId);
        jsonObject.put("token", cloudPhoneInfo.token);
        jsonObject.put("updateClientIp", cloudPhoneInfo.updateClientIp);
        jsonObject.put("clientIp", cloudPhoneInfo.clientIp);
        return jsonObject;
    }

    /**
     * ConfigureResult 类转换为 json
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String configureResult2Json(ConfigureResult configureResult) {
        // The @TargetApi annotation only tells lint which API level to assume and does not gate
        // anything at run time. Scalar fields are written first, then each optional list or object
        // section, all in one try block, so a failure in any section drops every section after it.
        JSONObject configureResultJsonObj = new JSONObject();
        try {
            configureResultJsonObj.put("code", configureResult.code);
            configureResultJsonObj.put("msg", configureResult.msg);
            configureResultJsonObj.put("errorCode", configureResult.errorCode);
            configureResultJsonObj.put("errorMsg", configureResult.errorMsg);
            configureResultJsonObj.put("minimumBitRate", configureResult.minimumBitRate);
            // retryConfig and customRetryConfig are stored as the values the bean holds, not
            // expanded field by field like the list sections below.
            configureResultJsonObj.put("retryConfig", configureResult.retryConfig);
            configureResultJsonObj.put("customRetryConfig", configureResult.customRetryConfig);

            // A null list leaves interactiveTalkInfo out entirely, while an empty list still
            // produces an empty array, so {"interactiveTalkInfo":[]} and a missing key mean
            // different inputs.
            List<CommonMeta> interactiveTalkInfoTemp = configureResult.interactiveTalkInfo;
            if (interactiveTalkInfoTemp != null) {
                JSONArray interactiveTalkInfoArrayObj = new JSONArray();
                // Each CommonMeta becomes a {k, v} object in list order; a null element throws
                // NullPointerException, which the JSONException handler does not catch.
                for (int index = 0; index < configureResult.interactiveTalkInfo.size(); index++) {
                    JSONObject interactiveTalkInfoCommondMetaJsonObj = new JSONObject();
                    interactiveTalkInfoCommondMetaJsonObj.put("k",
                        configureResult.interactiveTalkInfo.get(index).k);
                    interactiveTalkInfoCommondMetaJsonObj.put("v",
                        configureResult.interactiveTalkInfo.get(index).v);
                    interactiveTalkInfoArrayObj.put(interactiveTalkInfoCommondMetaJsonObj);
                }
                configureResultJsonObj.put("interactiveTalkInfo", interactiveTalkInfoArrayObj);
            }

            if (configureResult.resolutionInfo != null) {
                // Each resolution entry is copied into its own object with eight keys, id through
                // close, and the array keeps list order.
                JSONArray resolutionInfoJsonObjArray = new JSONArray();
                for (int i = 0; i < configureResult.resolutionInfo.size(); i++) {
                    JSONObject resolutionInfoJsonObj = new JSONObject();
                    resolutionInfoJsonObj.put("id", configureResult.resolutionInfo.get(i).id);
                    resolutionInfoJsonObj.put("name", configureResult.resolutionInfo.get(i).name);
                    resolutionInfoJsonObj.put("resolution", configureResult.resolutionInfo.get(i).resolution);
                    resolutionInfoJsonObj.put("peakBitRate", configureResult.resolutionInfo.get(i).peakBitRate);
                    resolutionInfoJsonObj.put("bitRate", configureResult.resolutionInfo.get(i).bitRate);
                    resolutionInfoJsonObj.put("frameRate", configureResult.resolutionInfo.get(i).frameRate);
                    resolutionInfoJsonObj.put("defaultChoice", configureResult.resolutionInfo.get(i).defaultChoice);
                    resolutionInfoJsonObj.put("close", configureResult.resolutionInfo.get(i).close);
                    resolutionInfoJsonObjArray.put(resolutionInfoJsonObj);
                }
                // The array is attached only after the loop finishes, so if a put inside the loop
                // throws, resolutionInfo is missing entirely rather than present with fewer
                // entries; every list section below behaves the same way.
                configureResultJsonObj.put("resolutionInfo", resolutionInfoJsonObjArray);
            }

            if (configureResult.tipsInfo != null) {
                // tipsInfo entries carry only id and v; as with the other sections, a null list
                // omits the key and an empty list yields [].
                JSONArray tipsInfoJsonObjArray = new JSONArray();
                for (int i = 0; i < configureResult.tipsInfo.size(); i++) {
                    JSONObject tipsInfoJsonObj = new JSONObject();
                    tipsInfoJsonObj.put("id", configureResult.tipsInfo.get(i).id);
                    tipsInfoJsonObj.put("v", configureResult.tipsInfo.get(i).v);
                    tipsInfoJsonObjArray.put(tipsInfoJsonObj);
                }
                configureResultJsonObj.put("tipsInfo", tipsInfoJsonObjArray);
            }

            if (configureResult.setDataInfo != null) {
                // setDataInfo uses the same {k, v} shape as interactiveTalkInfo.
                JSONArray setDataInfoJsonObjArray = new JSONArray();
                for (int i = 0; i < configureResult.setDataInfo.size(); i++) {
                    JSONObject setDataInfoJsonObj = new JSONObject();
                    setDataInfoJsonObj.put("k", configureResult.setDataInfo.get(i).k);
                    setDataInfoJsonObj.put("v", configureResult.setDataInfo.get(i).v);
                    setDataInfoJsonObjArray.put(setDataInfoJsonObj);
                }
                configureResultJsonObj.put("setDataInfo", setDataInfoJsonObjArray);
            }

            if (configureResult.switchInfo != null) {
                // Each switch becomes {name, enable}; a switch whose name is null is written
                // without a name key, because null values drop their key.
                JSONArray switchInfoJsonObjArray = new JSONArray();
                for (int i = 0; i < configureResult.switchInfo.size(); i++) {
                    JSONObject switchInfoJsonObj = new JSONObject();
                    switchInfoJsonObj.put("name", configureResult.switchInfo.get(i).name);
                    switchInfoJsonObj.put("enable", configureResult.switchInfo.get(i).enable);
                    switchInfoJsonObjArray.put(switchInfoJsonObj);
                }
                configureResultJsonObj.put("switchInfo", switchInfoJsonObjArray);
            }

            if (configureResult.introAnimationInfo != null) {
                // introAnimationInfo entries carry name, playTime, url and version;
                // speedMeasurementInfo below uses the same shape without version.
                JSONArray introAnimationInfoJsonObjArray = new JSONArray();
                for (int i = 0; i < configureResult.introAnimationInfo.size(); i++) {
                    JSONObject introAnimationInfoJsonObj = new JSONObject();
                    introAnimationInfoJsonObj.put("name", configureResult.introAnimationInfo.get(i).name);
                    introAnimationInfoJsonObj.put("playTime", configureResult.introAnimationInfo.get(i).playTime);
                    introAnimationInfoJsonObj.put("url", configureResult.introAnimationInfo.get(i).url);
                    introAnimationInfoJsonObj.put("version", configureResult.introAnimationInfo.get(i).version);
                    introAnimationInfoJsonObjArray.put(introAnimationInfoJsonObj);
                }
                configureResultJsonObj.put("introAnimationInfo", introAnimationInfoJsonObjArray);
            }

            if (configureResult.speedMeasurementInfo != null) {
                JSONArray speedMeasurementInfoJsonObjArray = new JSONArray();
                for (int i = 0; i < configureResult.speedMeasurementInfo.size(); i++) {
                    JSONObject speedMeasurementInfoJsonObjJsonObj = new JSONObject();
                    speedMeasurementInfoJsonObjJsonObj.put("name", configureResult.speedMeasurementInfo.get(i).name);
                    speedMeasurementInfoJsonObjJsonObj.put("playTime", configureResult.speedMeasurementInfo.get(i).playTime);
                    speedMeasurementInfoJsonObjJsonObj.put("url", configureResult.speedMeasurementInfo.get(i).url);
                    speedMeasurementInfoJsonObjArray.put(speedMeasurementInfoJsonObjJsonObj);
                }
                configureResultJsonObj.put("speedMeasurementInfo", speedMeasurementInfoJsonObjArray);
            }
            if (configureResult.introImageInfo != null) {
                JSONArray introImageObjArray = new JSONArray();
                for (int i = 0; i < configureResult.introImageInfo.size(); i++) {
                    JSONObject introImageObj = new JSONObject();
                    introImageObj.put("name", configureResult.introImageInfo.get(i).url);
                    introImageObjArray.put(introImageObj);
                }
                configureResultJsonObj.put("introImageInfo", introImageObjArray);
            }

            // recommendInfo is a single object rather than a list, so it becomes one nested JSON
            // object with six keys instead of an array.
            if (configureResult.recommendInfo != null) {
                JSONObject recommendInfoJsonObj = new JSONObject();
                recommendInfoJsonObj.put("downloadUrl", configureResult.recommendInfo.downloadUrl);
                recommendInfoJsonObj.put("iconUrl", configureResult.recommendInfo.iconUrl);
                recommendInfoJsonObj.put("gameSize", configureResult.recommendInfo.gameSize);
                recommendInfoJsonObj.put("gameTitle", configureResult.recommendInfo.gameTitle);
                recommendInfoJsonObj.put("downloadButtonTitle", configureResult.recommendInfo.downloadButtonTitle);
                recommendInfoJsonObj.put("downloadTips", configureResult.recommendInfo.downloadTips);
                configureResultJsonObj.put("recommendInfo", recommendInfoJsonObj);
            }
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        // A string is returned even when the try block failed part way, holding only the sections
        // written before the failure; a null configureResult throws NullPointerException before
        // anything is written.
        return configureResultJsonObj.toString();
    }

    /**
     * deviceInfo对象转换为json字符串
     */
    public static String deviceInfo2Json(DeviceInfo deviceInfo) {
        // The flat device fields are written first, then androidInfo and screenInfo are built as
        // separate objects and attached only at the end, so a JSONException while building either
        // nested object leaves both out. A null androidInfo or screenInfo throws
        // NullPointerException, which is not caught.
        JSONObject deviceInfoJsonObj = new JSONObject();
        try {
            deviceInfoJsonObj.put("imei", deviceInfo.imei);
            deviceInfoJsonObj.put("imsi", deviceInfo.imsi);
            deviceInfoJsonObj.put("osType", deviceInfo.osType);
            deviceInfoJsonObj.put("osVersion", deviceInfo.osVersion);
            deviceInfoJsonObj.put("brand", deviceInfo.brand);
            deviceInfoJsonObj.put("model", deviceInfo.model);
            deviceInfoJsonObj.put("language", deviceInfo.language);
            deviceInfoJsonObj.put("clientChannelId", deviceInfo.clientChannelId);
            deviceInfoJsonObj.put("clientVersion", deviceInfo.clientVersion);

            deviceInfoJsonObj.put("isWifi", deviceInfo.isWifi);
            deviceInfoJsonObj.put("networkType", deviceInfo.networkType);
            deviceInfoJsonObj.put("dataCenterId", deviceInfo.dataCenterId);
            deviceInfoJsonObj.put("hardDecoderSupported", deviceInfo.hardDecoderSupported);
            deviceInfoJsonObj.put("osName", deviceInfo.osName);

            JSONObject androidInfoJsonObj = new JSONObject();
            androidInfoJsonObj.put("androidId", deviceInfo.androidInfo.androidId);
            androidInfoJsonObj.put("macAddress", deviceInfo.androidInfo.macAddress);
            androidInfoJsonObj.put("bluetoothMac", deviceInfo.androidInfo.bluetoothMac);
            androidInfoJsonObj.put("phonenum", deviceInfo.androidInfo.phonenum);
            androidInfoJsonObj.put("apn", deviceInfo.androidInfo.apn);

            JSONObject screenInfoJsonObj = new JSONObject();
            screenInfoJsonObj.put("dpi", deviceInfo.screenInfo.dpi);
            screenInfoJsonObj.put("resolution", deviceInfo.screenInfo.resolution);

            deviceInfoJsonObj.put("androidInfo", androidInfoJsonObj);
            deviceInfoJsonObj.put("screenInfo", screenInfoJsonObj);
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        // The complete device string is logged at debug level through LogUtils before returning,
        // so toString runs twice, once for the log and once for the result.
        LogUtils.d(TAG, "postJson.device jsonString 2: " + deviceInfoJsonObj.toString());
        return deviceInfoJsonObj.toString();
    }

    /**
     * message 转换终端消息对象
     */
    public static String message2Json(Message message) {
        // payload is stored as the value the Message holds; if that value is a string, such as the
        // output of messagePayload2Json, it appears as a quoted JSON string rather than a nested
        // object.
        JSONObject messageJsonObj = new JSONObject();
        try {
            messageJsonObj.put("to", message.to);
            messageJsonObj.put("mid", message.mid);
            messageJsonObj.put("payload", message.payload);
            messageJsonObj.put("from", message.from);
            messageJsonObj.put("type", message.type);
            messageJsonObj.put("ack", message.ack);
            messageJsonObj.put("uid", message.uid);
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        return messageJsonObj.toString();
    }

    /**
     * messagePayload 对象转换为json字符串
     */
    public static String messagePayload2Json(MessagePayload messagePayload) {
        // A null uid or description drops that key, so a payload with only a code serializes as an
        // object holding just the code key.
        JSONObject messagePayloadJsonObj = new JSONObject();
        try {
            messagePayloadJsonObj.put("code", messagePayload.code);
            messagePayloadJsonObj.put("uid", messagePayload.uid);
            messagePayloadJsonObj.put("description", messagePayload.description);
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        return messagePayloadJsonObj.toString();
    }

    /**
     * netTestDataArray 对象转换为json字符串
     */
    public static String netTestDataArray2Json(ArrayList<NetTestData> netTestDataList) {
        // A null or empty list returns null rather than "[]", so callers must handle a null result
        // before sending it.
        if (netTestDataList == null || netTestDataList.size() == 0) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        // Each element has its own try block: a JSONException for one element leaves that element
        // partly filled but still appended, and the loop carries on. For a two-item list where a
        // put in the second item throws, the result is an array of two objects, the second missing
        // every key after the failing one.
        for (int i = 0; i < netTestDataList.size(); i++) {
            JSONObject netTestDataJsonObj = new JSONObject();
            // A null element throws NullPointerException at its first field read, which aborts the
            // whole conversion.
            NetTestData testData = netTestDataList.get(i);
            try {
                netTestDataJsonObj.put("url", testData.url);
                netTestDataJsonObj.put("uid", testData.uid);
                netTestDataJsonObj.put("cid", testData.cid);
                netTestDataJsonObj.put("action", testData.action);
                netTestDataJsonObj.put("transId", testData.transId);
                netTestDataJsonObj.put("packageName", testData.packageName);
                netTestDataJsonObj.put("startTime", testData.startTime);
                netTestDataJsonObj.put("responseTime", testData.responseTime);
                netTestDataJsonObj.put("result", testData.result);
                netTestDataJsonObj.put("msg", testData.msg);
                netTestDataJsonObj.put("time", testData.time);
                netTestDataJsonObj.put("DNS", testData.DNS);
                netTestDataJsonObj.put("index", testData.index);
            } catch (JSONException e) {
                // 系统日志丢弃
                e.printStackTrace();
            }
            jsonArray.put(netTestDataJsonObj);
        }
        return jsonArray.toString();
    }

    /**
     * IParameter 对象转换为jsonString
     */
    public static String parameterData2Json(IParameter parameter) {
        // Dispatches on the runtime type of parameter through an instanceof chain; the first
        // matching branch wins, so a class that passes more than one check is serialized by the
        // earlier branch. A null parameter, or a type not listed, matches nothing and yields "{}".
        JSONObject parameterDataJsonObj = new JSONObject();
        try {
            // DeviceIdParameters contributes only envType and type.
            if (parameter instanceof DeviceIdParameters) {
                DeviceIdParameters deviceIdParameters = (DeviceIdParameters) parameter;
                parameterDataJsonObj.put("envType", deviceIdParameters.envType);
                parameterDataJsonObj.put("type", deviceIdParameters.type);
            } else if (parameter instanceof RequestConfigure) {
                RequestConfigure requestConfigure = (RequestConfigure) parameter;
                parameterDataJsonObj.put("accessKeyId", requestConfigure.accessKeyId);
                parameterDataJsonObj.put("packageName", requestConfigure.packageName);
                parameterDataJsonObj.put("appChannel", requestConfigure.appChannel);
                parameterDataJsonObj.put("type", requestConfigure.type);
                parameterDataJsonObj.put("envType", requestConfigure.envType);
            } else if (parameter instanceof RequestSpecialInfo) {
                // RequestSpecialInfo sends type plus the clientISP, clientProvince and clientCity
                // fields, all flat.
                RequestSpecialInfo requestSpecialInfo = (RequestSpecialInfo) parameter;
                parameterDataJsonObj.put("type", requestSpecialInfo.type);
                parameterDataJsonObj.put("clientISP", requestSpecialInfo.clientISP);
                parameterDataJsonObj.put("clientProvince", requestSpecialInfo.clientProvince);
                parameterDataJsonObj.put("clientCity", requestSpecialInfo.clientCity);
            } else if (parameter instanceof CloudIdParameters) {
                // userInfo is read without a null check, so a null userInfo throws
                // NullPointerException here; the user fields are nested under userInfo with the
                // keys uId, uToken, uLevel and userType.
                CloudIdParameters cloudIdParameters = (CloudIdParameters) parameter;
                parameterDataJsonObj.put("accessKeyID", cloudIdParameters.accessKeyID);
                parameterDataJsonObj.put("extraId", cloudIdParameters.extraId);
                JSONObject userInfoParameterJsonObj = new JSONObject();
                userInfoParameterJsonObj.put("uId", cloudIdParameters.userInfo.uId);
                userInfoParameterJsonObj.put("uToken", cloudIdParameters.userInfo.uToken);
                userInfoParameterJsonObj.put("uLevel", cloudIdParameters.userInfo.uLevel);
                userInfoParameterJsonObj.put("userType", cloudIdParameters.userInfo.userType);
                parameterDataJsonObj.put("userInfo", userInfoParameterJsonObj);
                parameterDataJsonObj.put("appId", cloudIdParameters.appId);
                parameterDataJsonObj.put("pkgName", cloudIdParameters.pkgName);
                parameterDataJsonObj.put("appChannel", cloudIdParameters.appChannel);
                // CToken and cToken are written as two separate keys, since JSON keys are
                // case-sensitive, and each one drops out on its own when its field is null.
                parameterDataJsonObj.put("CToken", cloudIdParameters.CToken);
                parameterDataJsonObj.put("cToken", cloudIdParameters.cToken);
                parameterDataJsonObj.put("configInfo", cloudIdParameters.configInfo);
                parameterDataJsonObj.put("envType", cloudIdParameters.envType);
            } else if (parameter instanceof GetCloudServiceParameters) {
                // This branch writes every field flat, with no nested userInfo object; its package
                // key is pakName, while the other branches use pkgName.
                GetCloudServiceParameters getCloudServiceParameters = (GetCloudServiceParameters) parameter;
                parameterDataJsonObj.put("cid", getCloudServiceParameters.cid);
                parameterDataJsonObj.put("appId", getCloudServiceParameters.appId);
                parameterDataJsonObj.put("pakName", getCloudServiceParameters.pakName);
                parameterDataJsonObj.put("appChannel", getCloudServiceParameters.appChannel);
                parameterDataJsonObj.put("sign", getCloudServiceParameters.sign);
                parameterDataJsonObj.put("priority", getCloudServiceParameters.priority);
                parameterDataJsonObj.put("playingTime", getCloudServiceParameters.playingTime);
                parameterDataJsonObj.put("confirm", getCloudServiceParameters.confirm);
                parameterDataJsonObj.put("orientation", getCloudServiceParameters.orientation);
                parameterDataJsonObj.put("clientType", getCloudServiceParameters.clientType);
                parameterDataJsonObj.put("knockKnock", getCloudServiceParameters.knockKnock);
                parameterDataJsonObj.put("resolution", getCloudServiceParameters.resolution);
                parameterDataJsonObj.put("opType", getCloudServiceParameters.opType);
                parameterDataJsonObj.put("payStr", getCloudServiceParameters.payStr);
                parameterDataJsonObj.put("bitRate", getCloudServiceParameters.bitRate);
                parameterDataJsonObj.put("envType", getCloudServiceParameters.envType);
                parameterDataJsonObj.put("isArchive", getCloudServiceParameters.isArchive);
                parameterDataJsonObj.put("syncRefresh", getCloudServiceParameters.syncRefresh);
                parameterDataJsonObj.put("clientISP", getCloudServiceParameters.clientISP);
                parameterDataJsonObj.put("clientProvince", getCloudServiceParameters.clientProvince);
                parameterDataJsonObj.put("clientCity", getCloudServiceParameters.clientCity);
                parameterDataJsonObj.put("viewResolution", getCloudServiceParameters.viewResolution);
            } else if (parameter instanceof GetCloudServiceParametersV2) {
                // The V2 branch nests userInfo under the keys userId, token, uLevel and userType,
                // which differ from the uId and uToken keys of the CloudIdParameters branch; all
                // other fields are written flat.
                GetCloudServiceParametersV2 getCloudServiceParametersV2 = (GetCloudServiceParametersV2) parameter;
                JSONObject userInfoParameterJsonObj = new JSONObject();
                userInfoParameterJsonObj.put("userId", getCloudServiceParametersV2.userInfo.userId);
                userInfoParameterJsonObj.put("token", getCloudServiceParametersV2.userInfo.token);
                userInfoParameterJsonObj.put("uLevel", getCloudServiceParametersV2.userInfo.uLevel);
                userInfoParameterJsonObj.put("userType", getCloudServiceParametersV2.userInfo.userType);

                parameterDataJsonObj.put("extraId", getCloudServiceParametersV2.extraId);
                parameterDataJsonObj.put("userInfo", userInfoParameterJsonObj);
                parameterDataJsonObj.put("cid", getCloudServiceParametersV2.cid);
                parameterDataJsonObj.put("pkgName", getCloudServiceParametersV2.pkgName);
                parameterDataJsonObj.put("appChannel", getCloudServiceParametersV2.appChannel);
                parameterDataJsonObj.put("channel", getCloudServiceParametersV2.channel);
                parameterDataJsonObj.put("cToken", getCloudServiceParametersV2.cToken);
                parameterDataJsonObj.put("configInfo", getCloudServiceParametersV2.configInfo);
                parameterDataJsonObj.put("envType", getCloudServiceParametersV2.envType);
                parameterDataJsonObj.put("priority", getCloudServiceParametersV2.priority);
                parameterDataJsonObj.put("playingTime", getCloudServiceParametersV2.playingTime);
                parameterDataJsonObj.put("orientation", getCloudServiceParametersV2.orientation);
                parameterDataJsonObj.put("clientType", getCloudServiceParametersV2.clientType);
                parameterDataJsonObj.put("resolution", getCloudServiceParametersV2.resolution);
                parameterDataJsonObj.put("payStr", getCloudServiceParametersV2.payStr);
                parameterDataJsonObj.put("bitRate", getCloudServiceParametersV2.bitRate);
                parameterDataJsonObj.put("frameRate", getCloudServiceParametersV2.frameRate);
                parameterDataJsonObj.put("resolutionName", getCloudServiceParametersV2.resolutionName);
                parameterDataJsonObj.put("resolutionValue", getCloudServiceParametersV2.resolutionValue);
                parameterDataJsonObj.put("deviceType", getCloudServiceParametersV2.deviceType);
                parameterDataJsonObj.put("isArchive", getCloudServiceParametersV2.isArchive);
                parameterDataJsonObj.put("protoData", getCloudServiceParametersV2.protoData);
                parameterDataJsonObj.put("noInputTimeout", getCloudServiceParametersV2.noInputTimeout);
                parameterDataJsonObj.put("clientISP", getCloudServiceParametersV2.clientISP);
                parameterDataJsonObj.put("clientProvince", getCloudServiceParametersV2.clientProvince);
                parameterDataJsonObj.put("clientCity", getCloudServiceParametersV2.clientCity);
                parameterDataJsonObj.put("syncRefresh", getCloudServiceParametersV2.syncRefresh);
                parameterDataJsonObj.put("ahead", getCloudServiceParametersV2.ahead);
                parameterDataJsonObj.put("viewResolution", getCloudServiceParametersV2.viewResolution);
            } else if (parameter instanceof RequestCheckPlayingGame) {
                // RequestCheckPlayingGame, RequestSaveGame and RequestUpdataUID each build the
                // same four-key userInfo object from their own userInfo field, and each throws
                // NullPointerException when that field is null.
                RequestCheckPlayingGame requestCheckPlayingGame = (RequestCheckPlayingGame) parameter;
                JSONObject userInfoParameterJsonObj = new JSONObject();
                userInfoParameterJsonObj.put("userId", requestCheckPlayingGame.userInfo.userId);
                userInfoParameterJsonObj.put("token", requestCheckPlayingGame.userInfo.token);
                userInfoParameterJsonObj.put("uLevel", requestCheckPlayingGame.userInfo.uLevel);
                userInfoParameterJsonObj.put("userType", requestCheckPlayingGame.userInfo.userType);
                parameterDataJsonObj.put("envType", requestCheckPlayingGame.envType);
                parameterDataJsonObj.put("userInfo", userInfoParameterJsonObj);
            } else if (parameter instanceof RequestSaveGame) {
                RequestSaveGame requestSaveGame = (RequestSaveGame) parameter;
                JSONObject userInfoParameterJsonObj = new JSONObject();
                userInfoParameterJsonObj.put("userId", requestSaveGame.userInfo.userId);
                userInfoParameterJsonObj.put("token", requestSaveGame.userInfo.token);
                userInfoParameterJsonObj.put("uLevel", requestSaveGame.userInfo.uLevel);
                userInfoParameterJsonObj.put("userType", requestSaveGame.userInfo.userType);
                parameterDataJsonObj.put("envType", requestSaveGame.envType);
                parameterDataJsonObj.put("pkgName", requestSaveGame.pkgName);
                parameterDataJsonObj.put("appChannel", requestSaveGame.appChannel);
                parameterDataJsonObj.put("userInfo", userInfoParameterJsonObj);
            } else if (parameter instanceof RequestUpdataUID) {
                RequestUpdataUID requestUpdataUID = (RequestUpdataUID) parameter;
                JSONObject userInfoParameterJsonObj = new JSONObject();
                userInfoParameterJsonObj.put("userId", requestUpdataUID.userInfo.userId);
                userInfoParameterJsonObj.put("token", requestUpdataUID.userInfo.token);
                userInfoParameterJsonObj.put("uLevel", requestUpdataUID.userInfo.uLevel);
                userInfoParameterJsonObj.put("userType", requestUpdataUID.userInfo.userType);

                // Besides userInfo, this branch sends only cid, playingTime, sdkType and tip, with
                // no envType.
                parameterDataJsonObj.put("cid", requestUpdataUID.cid);
                parameterDataJsonObj.put("playingTime", requestUpdataUID.playingTime);
                parameterDataJsonObj.put("sdkType", requestUpdataUID.sdkType);
                parameterDataJsonObj.put("tip", requestUpdataUID.tip);
                parameterDataJsonObj.put("userInfo", userInfoParameterJsonObj);
            } else if (parameter instanceof StopServiceParameters) {
                StopServiceParameters stopServiceParameters = (StopServiceParameters) parameter;
                // StopServiceParameters contributes only cid and envType.
                parameterDataJsonObj.put("cid", stopServiceParameters.cid);
                parameterDataJsonObj.put("envType", stopServiceParameters.envType);
            }
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        // The string is returned even after a failed put, so it may hold only the keys the matched
        // branch wrote before the exception.
        return parameterDataJsonObj.toString();
    }

    /**
     * pointCoord2Json
     */
    public static String pointCoord2Json(PointCoord pointCoord) {
        // The top-level point fields are written first, then pointList; as long as those puts
        // succeed, pointList is always present, as [] when the list is null or empty, unlike the
        // optional sections of configureResult2Json. A null pointCoord throws
        // NullPointerException.
        JSONObject pointCoordJsonObj = new JSONObject();
        try {
            pointCoordJsonObj.put("x", pointCoord.x);
            pointCoordJsonObj.put("y", pointCoord.y);
            pointCoordJsonObj.put("rx", pointCoord.rx);
            pointCoordJsonObj.put("ry", pointCoord.ry);
            pointCoordJsonObj.put("sp", pointCoord.sp);
            pointCoordJsonObj.put("oX", pointCoord.oX);
            pointCoordJsonObj.put("oY", pointCoord.oY);
            pointCoordJsonObj.put("keyCode", pointCoord.keyCode);
            pointCoordJsonObj.put("buttonName", pointCoord.buttonName);
            pointCoordJsonObj.put("fnKeyCode", pointCoord.fnKeyCode);
            pointCoordJsonObj.put("isFn", pointCoord.isFn);
            pointCoordJsonObj.put("toKeyCode", pointCoord.toKeyCode);

            JSONArray pointCoordListJsonObjArray = new JSONArray();
            if (pointCoord.pointList != null && pointCoord.pointList.size() > 0) {
                for (int i = 0; i < pointCoord.pointList.size(); i++) {
                    JSONObject pointCoordListJsonObj = new JSONObject();
                    PointCoord2 pointCoordListTemp = pointCoord.pointList.get(i);
                    // The inner try isolates each point: a failing put leaves that point partly
                    // filled but still appended, and the remaining points are still converted.
                    try {
                        pointCoordListJsonObj.put("x", pointCoordListTemp.x);
                        pointCoordListJsonObj.put("y", pointCoordListTemp.y);
                        pointCoordListJsonObj.put("runTime", pointCoordListTemp.runTime);
                        pointCoordListJsonObj.put("keyType", pointCoordListTemp.keyType);
                        pointCoordListJsonObj.put("repeatCount", pointCoordListTemp.repeatCount);
                    } catch (JSONException e) {
                        // 系统日志丢弃
                        e.printStackTrace();
                    }
                    pointCoordListJsonObjArray.put(pointCoordListJsonObj);
                }
            }
            // The array is attached after the loop and holds every point in list order, so two
            // points give "pointList":[{...},{...}].
            pointCoordJsonObj.put("pointList", pointCoordListJsonObjArray);
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        return pointCoordJsonObj.toString();
    }

    /**
     * PostJson 对象转换为json对象
     */
    public static JSONObject postJson2jSON(PostJson postJson) throws JSONException {
        // A null postJson returns null rather than an empty object, so callers must check the
        // result; any JSONException from the puts here propagates to the caller.
        JSONObject postJsonJsonObj;
        if (null == postJson) {
            return null;
        } else {
            postJsonJsonObj = new JSONObject();
        }
        // 对像封装
        postJsonJsonObj.put("action", Bean2JsonUtil.actionInfo2Json(postJson.action));
        // action is converted through actionInfo2Json into a nested object, and a null action
        // throws NullPointerException there. client, device and data are stored as the values
        // PostJson holds; if they are strings, such as the output of clientInfo2Json or
        // deviceInfo2Json, they are embedded as quoted strings rather than nested objects. A null
        // value among them omits its key.
        postJsonJsonObj.put("client", postJson.client);
        postJsonJsonObj.put("device", postJson.device);
        postJsonJsonObj.put("data", postJson.data);
        return postJsonJsonObj;
    }

    /**
     * 释放CID转Json
     */
    public static String requestReleaseCid2Json(RequestReleaseCid requestReleaseCid) {
        // The release-CID fields are written flat, then userInfo is nested, carrying priority
        // where parameterData2Json's branches use uLevel. A null userInfo throws
        // NullPointerException, which the JSONException handler does not catch.
        JSONObject requestReleaseCidJsonObj = new JSONObject();
        try {
            requestReleaseCidJsonObj.put("cid", requestReleaseCid.cid);
            requestReleaseCidJsonObj.put("pkgName", requestReleaseCid.pkgName);
            requestReleaseCidJsonObj.put("cToken", requestReleaseCid.cToken);
            requestReleaseCidJsonObj.put("appChannel", requestReleaseCid.appChannel);
            requestReleaseCidJsonObj.put("envType", requestReleaseCid.envType);
            JSONObject userInfoParameterJsonObj = new JSONObject();
            userInfoParameterJsonObj.put("userId", requestReleaseCid.userInfo.userId);
            userInfoParameterJsonObj.put("token", requestReleaseCid.userInfo.token);
            userInfoParameterJsonObj.put("priority", requestReleaseCid.userInfo.priority);
            userInfoParameterJsonObj.put("userType", requestReleaseCid.userInfo.userType);
            requestReleaseCidJsonObj.put("userInfo", userInfoParameterJsonObj);
        } catch (JSONException e) {
            // 系统日志丢弃
            e.printStackTrace();
        }
        // Because userInfo is attached last, a failure while building it returns a string with the
        // flat fields but no userInfo key.
        return requestReleaseCidJsonObj.toString();
    }
}
