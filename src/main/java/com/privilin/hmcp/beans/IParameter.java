package com.privilin.hmcp.beans;

/** A request body of the older HMCP API; Bean2JsonUtil.parameterData2Json writes each kind. */
public interface IParameter {
}
