/*
 * Public fields that make up one apply request. They nest UserInfoQuantum, ScreenInfo,
 * AndroidDeviceInfo and GetConfigRequest. Like several other request classes here, it implements
 * IParameter. Nothing is checked or defaulted, so unset objects stay null and unset numbers and
 * flags stay 0 or false.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.IParameter;
import com.privilin.hmcp.beans.ScreenInfo;

import java.util.List;

/**
 * 申请的数据
 */
public class ApplyRequestData implements IParameter {

    public UserInfoQuantum userInfo;
    public String extraId;
    public String payStr;
    public boolean ahead;
    //当前界面横竖正
    public int orientation;
    public String requestResolutionId;
    public boolean archive;
    public String clientCity;
    public String clientISP;
    public String protoData;
    public String clientProvince;
    public ScreenInfo screenInfo;
    public AndroidDeviceInfo androidDeviceInfo;
    /**
     * Config can be given both as the GetConfigRequest object and as the configInfo string.
     * Neither is filled from the other.
     */
    public GetConfigRequest configRequest;
    public String configInfo;
    public List<String> streamingTypes;
    // 不传不检测,无操作检测时间
    public long noInputTimeout;

    public long cid;
    public int requestBitRate;
    public long playingTime;


}
