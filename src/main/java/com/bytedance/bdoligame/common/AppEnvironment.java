package com.bytedance.bdoligame.common;

/**
 * 包环境信息
 */

public final class AppEnvironment {

    /**
     * 环境分类
     */
    public static final Integer environment = 0;

}
