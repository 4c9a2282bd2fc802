/*
 * Writable static defaults read whenever a builder is created, so changing them affects only later
 * builders.
 */
package com.bytedance.apm.config;

/**
 * 构建配置时使用的默认开关值
 */
public class DefaultFlags {

    public static boolean defaultPerformance = false;

    public static boolean defaultAutoStart = false;

    public static boolean defaultCustom = false;
}
