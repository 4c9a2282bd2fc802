/*
 * Parsed body of a live start or stop response; code 0 means success.
 */
package com.bytedance.xplay.live;

import com.bytedance.xplay.common.model.BaseModel;

class LiveResponse implements BaseModel {
    public int code;
    public String message;
    public String task_id;  // 直播任务 id
    public String push_url; // 直播推流地址
}
