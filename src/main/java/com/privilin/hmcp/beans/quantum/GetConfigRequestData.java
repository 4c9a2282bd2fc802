/*
 * IParameter config query that carries only a key list, with no allConfig flag.
 */
package com.privilin.hmcp.beans.quantum;

import com.privilin.hmcp.beans.IParameter;

import java.util.List;

/**
 *
 * 查询单个配置参数
 */

public class GetConfigRequestData implements IParameter {
    public List<String> keyList;

}
