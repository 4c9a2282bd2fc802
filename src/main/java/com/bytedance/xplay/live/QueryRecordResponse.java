/*
 * Data shape for a record query response: a code and message, plus a list of results, each with a
 * task id, video id, video URL, URL expiry and an extra map.
 */
package com.bytedance.xplay.live;

import com.bytedance.xplay.common.model.BaseModel;

import java.util.List;
import java.util.Map;

class QueryRecordResponse implements BaseModel {
    public static class Result implements BaseModel {
        public String task_id;
        public long url_expire;
        public String vid;
        public String video_url;
        public Map<String, Object> extra;
    }

    public int code;
    public String msg;
    public List<Result> result;
}
