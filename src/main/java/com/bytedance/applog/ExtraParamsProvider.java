package com.bytedance.applog;

import java.util.HashMap;

/**
 * 用于提供额外参数数据
 */
public interface ExtraParamsProvider {

    /**
     * 提供额外参数字段
     */
    HashMap<String, String> getExtraParams();
}
