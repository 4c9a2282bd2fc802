/*
 * Parsed body of a record start or stop response; code 0 means success.
 */
package com.bytedance.xplay.live;

import com.bytedance.xplay.common.model.BaseModel;

class RecordResponse implements BaseModel {
    public int code;
    public String msg;
    public String task_id;
}
