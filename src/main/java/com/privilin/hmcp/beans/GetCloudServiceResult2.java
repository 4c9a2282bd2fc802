/*
 * A BaseResult from the cloud service call: cloud id, resolution id, apk type, sign, error text,
 * secret key, minimum bit rate, stream addresses and message server details.
 */
package com.privilin.hmcp.beans;

public class GetCloudServiceResult2 extends BaseResult {
    public long cid;
    public String resolutionId;
    public String apkType;
    public String sign;
    public String resultErrorMsg;
    public String secretKey;
    public String minimumBitRate;
    public PlayStreamPayloadData addressInfo;
    public MessageServerInfo msgServInfo;
}
