package com.bytedance.applog;

import org.json.JSONObject;

/**
 * 埋点事件监听
 */
public interface EventListener {
    /**
     * 用于监听 v1 版本事件发送
     */
    void onEvent(String category, String tag, String label, long value, long extValue, String extValueStr);

    /**
     * 用于监听 v3 版本事件发送
     */
    void onEventV3(String event, JSONObject jsonObject);
}
