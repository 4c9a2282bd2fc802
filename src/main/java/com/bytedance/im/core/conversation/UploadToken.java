/*
 * Holds an upload credential made of an access key, a token and a list of upload hosts, filled
 * either through the setters or from a GetUploadTokenResponseBody.
 */
package com.bytedance.im.core.conversation;

import com.bytedance.im.core.proto.GetUploadTokenResponseBody;

import java.util.List;

public class UploadToken {

    /**
     * token 对应的ak值
     */
    private String accessKey;

    /**
     * 上传token
     */
    private String token;


    /**
     * 上传目标地址列表
     */
    private List<String> hosts;

    public UploadToken() {
    }

    public String getAccessKey() {
        return accessKey;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String getToken() {
        return token;
    }

    public UploadToken(GetUploadTokenResponseBody body) {
        // A null body gives an object whose three fields stay null, with no exception. The hosts
        // list reference from the response is stored as it is.
        if (null != body) {
            setAccessKey(body.access_key);
            setHosts(body.hosts);
            setToken(body.token);
        }
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }
}
