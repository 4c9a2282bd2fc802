/*
 * Converts the notice record both ways. create builds it from values, fromJson reads the stored
 * string with opt getters, and toJson writes the same three snake_case keys back, so a round trip
 * keeps all fields.
 */
package com.bytedance.bdoligame.im.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who last changed a group's notice and when (seconds), and whether members get the notice as a
 * dialog when they next open the chat; kept as JSON in the group's "last_notice_info" entry.
 */
public class NoticeInfo {
    public String operatorId;
    public long modifyTime;
    public boolean showNoticeDialog;

    public static NoticeInfo create(String operatorId, long modifyTime, boolean showNoticeDialog) {
        NoticeInfo info = new NoticeInfo();
        info.operatorId = operatorId;
        info.modifyTime = modifyTime;
        info.showNoticeDialog = showNoticeDialog;
        return info;
    }

    /** Missing or unreadable entries are left at their defaults. */
    public static NoticeInfo fromJson(String json) {
        NoticeInfo info = new NoticeInfo();
        try {
            JSONObject object = new JSONObject(json);
            // A missing operator_id stays null, not an empty string; modify_time and
            // show_notice_dialog fall back to 0 and false.
            info.operatorId = object.optString("operator_id", null);
            info.modifyTime = object.optLong("modify_time");
            info.showNoticeDialog = object.optBoolean("show_notice_dialog");
        } catch (JSONException e) {
            // unreadable: defaults
        }
        return info;
    }

    /**
     * All three values are strings, longs or booleans, and putting a null operatorId leaves the
     * key out.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("operator_id", operatorId);
        object.put("modify_time", modifyTime);
        object.put("show_notice_dialog", showNoticeDialog);
        return object;
    }
}
