/*
 * Contract for building a request body from an IParameter, implemented by ApplyQuantumRequest.
 */
package com.privilin.hmcp.business.quantum;

import com.privilin.hmcp.beans.IParameter;

public interface IQuantumRequest {
    /**
     * 请求所需的参数封装
     *
     * @param parameter 参数父类
     */
    public void buildRequestBody(IParameter parameter);

}
