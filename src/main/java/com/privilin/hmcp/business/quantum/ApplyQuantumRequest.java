/*
 * Implements IQuantumRequest as a holder of request state shared within its package:
 * mCurrentTimeMillis, mRand, key, expiryInterval, userId, saasAuthUrl, token and an Android
 * Context, plus a public requestBody string and a TAG taken from the class name.
 */
package com.privilin.hmcp.business.quantum;

import android.content.Context;

import com.privilin.hmcp.beans.IParameter;

public class ApplyQuantumRequest implements IQuantumRequest {
    /**
     * 打印Tag
     */
    public final String TAG = ApplyQuantumRequest.class.getSimpleName();
    /**
     * 当前时间戳
     */
    long mCurrentTimeMillis = 0;
    /**
     * Rand
     */
    String mRand = null;
    /**
     * key
     */
    String key = null;
    /**
     * 过期时间
     */
    long expiryInterval = 0;
    /**
     * userid
     */
    String userId;
    /**
     * saasAuthUrl
     */
    String saasAuthUrl;
    /**
     * token
     */
    String token;
    /**
     * 上下文
     */
    Context context;
    /**
     * 请求体
     */
    public String requestBody;

    @Override
    public void buildRequestBody(IParameter parameter) {
    }
}
