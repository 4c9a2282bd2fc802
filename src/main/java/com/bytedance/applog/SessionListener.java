package com.bytedance.applog;

import org.json.JSONObject;

/**
 * 会话监听
 */
public interface SessionListener {
    /**
     * 会话开始回调
     */
    void onSessionStart(long time, String height_timestamp);

    /**
     * 会话批量事件回调
     */
    void onSessionBatchEvent(long time, String session_id, JSONObject jsonObject);
}
