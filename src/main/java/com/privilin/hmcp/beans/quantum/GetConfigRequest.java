/*
 * Config query that either asks for every config through allConfig or names keys in keyList.
 * ApplyRequestData embeds it as configRequest.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.IParameter;

import java.util.List;

/**
 * 查询配置参数
 */

public class GetConfigRequest implements IParameter{
    public boolean allConfig;
    public List<String> keyList;
}
