/*
 * Serializes the quantum request beans into JSON strings with org.json. Each public method fills a
 * fresh JSONObject from one bean's fields and returns its toString(). The private helpers build
 * nested device, screen and user objects, so the apply, did, common-info and update-channel bodies
 * share the same shapes. Helpers pass a JSONException up to the public method's catch, which
 * prints it and still returns whatever was filled in before it. Bodies that carry the user object
 * log only the method name, while the others log the full JSON text.
 */
package com.privilin.hmcp.utils;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ScreenInfo;
import com.privilin.hmcp.beans.quantum.AndroidDeviceInfo;
import com.privilin.hmcp.beans.quantum.ApplyRequestData;
import com.privilin.hmcp.beans.quantum.CommonInfoRequest;
import com.privilin.hmcp.beans.quantum.GetConfigRequest;
import com.privilin.hmcp.beans.quantum.GetDidRequest;
import com.privilin.hmcp.beans.quantum.SpeedMeasureRequest;
import com.privilin.hmcp.beans.quantum.UpdatechannelRequest;
import com.privilin.hmcp.beans.quantum.UserInfoQuantum;

import org.json.JSONException;
import org.json.JSONObject;

public class Bean2JsonUtilQuantum {

    private final static String TAG = "Bean2JsonUtilQuantum";

    /**
     * Builds the apply request body in three stages: flat fields from data, then nested
     * screenInfo, userInfo and androidDeviceInfo objects, then a configRequest object. data and
     * its three nested beans must be non-null. A null throws NullPointerException, which the
     * JSONException catch does not handle.
     */
    public static String applyRequest2Json(ApplyRequestData data) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A cid of 0 counts as unset, and the key is left out entirely, so the server sees no
            // cid rather than 0. Any other value, negatives included, is sent.
            if (data.cid != 0){
                jsonObject.put("cid", data.cid);
            }
            jsonObject.put("ahead", data.ahead);
            jsonObject.put("archive", data.archive);
            jsonObject.put("clientCity", data.clientCity);
            jsonObject.put("clientISP", data.clientISP);
            jsonObject.put("clientProvince", data.clientProvince);
            jsonObject.put("configInfo", data.configInfo);
            jsonObject.put("extraId", data.extraId);
            jsonObject.put("noInputTimeout", data.noInputTimeout);
            jsonObject.put("orientation", data.orientation);
            jsonObject.put("payStr", data.payStr);
            jsonObject.put("playingTime", data.playingTime);
            jsonObject.put("protoData", data.protoData);
            jsonObject.put("requestBitRate", data.requestBitRate);
            jsonObject.put("requestResolutionId", data.requestResolutionId);
            // All three nested objects are built before any is added. If one helper throws, none
            // of the three keys appear, while the flat fields put above stay in the output.
            JSONObject androidDeviceInfo = getAndroidDeviceInfo(data.androidDeviceInfo);
            JSONObject screenInfo = getScreenInfoObj(data.screenInfo);
            JSONObject userInfo = getUserInfoObj(data.userInfo);
            jsonObject.put("screenInfo", screenInfo);
            jsonObject.put("userInfo", userInfo);
            jsonObject.put("androidDeviceInfo", androidDeviceInfo);

            // Holds the same allConfig flag that getConfigRequest2Json sends on its own, so this
            // single request also asks for the full configuration.
            JSONObject configRequest = new JSONObject();
            try {
                configRequest.put("allConfig", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObject.put("configRequest", configRequest);

            jsonObject.put("payStr", data.payStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 请求体含用户token，不打印内容
        LogUtils.d(TAG, "hmcprequest applyRequest2Json");
        return jsonObject.toString();
    }

    /**
     * androidDeviceInfo转jsonobj对象
     *
     * @param info
     * @return
     */
    private static JSONObject getAndroidDeviceInfo(AndroidDeviceInfo info) throws JSONException {
        // Copies each device field under a key of the same name. In Android's org.json, putting a
        // null value removes the key, so unset string fields are left out rather than sent as
        // null.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("androidId", info.androidId);
        jsonObject.put("apn", info.apn);
        jsonObject.put("brand", info.brand);
        jsonObject.put("btMac", info.btMac);
        jsonObject.put("dpi", info.dpi);
        jsonObject.put("imei", info.imei);
        jsonObject.put("imsi", info.imsi);
        jsonObject.put("mac", info.mac);
        jsonObject.put("model", info.model);
        jsonObject.put("operator", info.operator);
        jsonObject.put("osVersion", info.osVersion);
        jsonObject.put("phoneNumber", info.phoneNumber);
        jsonObject.put("resolution", info.resolution);
        jsonObject.put("sdkVersion", info.sdkVersion);
        jsonObject.put("clientType", info.clientType);
        jsonObject.put("channelNumber", info.channelNumber);
        jsonObject.put("id", info.id);
        jsonObject.put("mobileStandard", info.mobileStandard);
        jsonObject.put("gmtCreate", info.gmtCreate);
        jsonObject.put("gmtModified", info.gmtModified);
        jsonObject.put("deviceIndexId", info.deviceIndexId);
        return jsonObject;
    }

    /**
     * CommonInfoRequest转json
     *
     * @param requestBean
     * @return
     */
    public static String getCommonInfoRequest2Json(CommonInfoRequest requestBean) {
        // The body holds only the nested user object. A null requestBean or userInfo throws
        // NullPointerException past the catch.
        JSONObject jsonObject = new JSONObject();
        try {

            JSONObject userInfo = getUserInfoObj(requestBean.userInfo);

            jsonObject.put("userInfo", userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求体含用户token，不打印内容
        LogUtils.d(TAG, "hmcprequest getCommonInfoRequest2Json");
        return jsonObject.toString();

    }

    /**
     * getConfigRequest2Json  json数据
     *
     * @param getConfigRequest
     * @return
     */
    public static String getConfigRequest2Json(GetConfigRequest getConfigRequest) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is the fixed object {"allConfig":true}, the same flag applyRequest2Json
            // nests under configRequest.
            jsonObject.put("allConfig", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "hmcprequest getConfigRequest: " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * getDidRequest2Json  json数据
     *
     * @param didRequest
     * @return
     */
    public static String getDidRequest2Json(GetDidRequest didRequest) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both nested objects are built before either is put. A JSONException from either
            // helper leaves the body empty, and "{}" is returned.
            JSONObject androidDeviceInfo = getAndroidDeviceInfo(didRequest.androidDeviceInfo);
            JSONObject screenInfoObj = getScreenInfoObj(didRequest.screenInfo);
            jsonObject.put("androidDeviceInfo", androidDeviceInfo);
            jsonObject.put("screenInfo", screenInfoObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "hmcprequest getDidRequest2Json: " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * ResolutionInfo 转json
     *
     * @param info
     * @return
     */
    public static String getResolutionInfo2Json(ResolutionInfo info) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Fields are copied one to one. The full JSON is logged because no user object is
            // included.
            jsonObject.put("id", info.id);
            jsonObject.put("name", info.name);
            jsonObject.put("resolution", info.resolution);
            jsonObject.put("peakBitRate", info.peakBitRate);
            jsonObject.put("bitRate", info.bitRate);
            jsonObject.put("frameRate", info.frameRate);
            jsonObject.put("defaultChoice", info.defaultChoice);
            jsonObject.put("close", info.close);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "hmcprequest getResolutionInfo2Json: " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * screenInfo转jsonobj对象
     *
     * @param info
     * @return
     */
    private static JSONObject getScreenInfoObj(ScreenInfo info) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Only dpi and resolution are taken from ScreenInfo. applyRequest2Json and
        // getDidRequest2Json both reuse this shape.
        jsonObject.put("dpi", info.dpi);
        jsonObject.put("resolution", info.resolution);
        return jsonObject;
    }

    /**
     * SpeedMeasureRequest 转json
     *
     * @param requestBean
     * @return
     */
    public static String getSpeedMeasureRequest2Json(SpeedMeasureRequest requestBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A flat object of location, routing and test fields with no nested beans, so the
            // logged string shows the whole body.
            jsonObject.put("clientCity", requestBean.clientCity);
            jsonObject.put("clientISP", requestBean.clientISP);
            jsonObject.put("clientProvince", requestBean.clientProvince);
            jsonObject.put("demoTest", requestBean.demoTest);
            jsonObject.put("demoTestInstanceId", requestBean.demoTestInstanceId);
            jsonObject.put("demoTestInterfaceId", requestBean.demoTestInterfaceId);
            jsonObject.put("routingIp", requestBean.routingIp);
            jsonObject.put("clientIp", requestBean.clientIp);
            jsonObject.put("bid", requestBean.bid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "hmcprequest getSpeedMeasureRequest2Json: " + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * UpdatechannelRequest  json数据
     *
     * @param requestBean
     * @return
     */
    public static String getUpdatechannelRequest2Json(UpdatechannelRequest requestBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user object is built first. If it throws, playingTime, protoData and tip are not
            // added either, and "{}" is returned.
            JSONObject userInfo = getUserInfoObj(requestBean.userInfo);
            jsonObject.put("userInfo", userInfo);
            jsonObject.put("playingTime", requestBean.playingTime);
            jsonObject.put("protoData", requestBean.protoData);
            jsonObject.put("tip", requestBean.tip);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求体含用户token，不打印内容
        LogUtils.d(TAG, "hmcprequest getUpdatechannelRequest2Json");
        return jsonObject.toString();
    }

    /**
     * userInfo转jsonobj对象
     *
     * @param info
     * @return
     */
    private static JSONObject getUserInfoObj(UserInfoQuantum info) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Used by the apply, common-info and update-channel bodies. It places the token in each of
        // them, which is why those callers log only the method name.
        jsonObject.put("userId", info.userId);
        jsonObject.put("token", info.token);
        jsonObject.put("userType", info.userType);
        jsonObject.put("priority", info.priority);
        return jsonObject;
    }

}
