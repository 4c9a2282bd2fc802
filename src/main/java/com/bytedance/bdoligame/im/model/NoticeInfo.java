package com.bytedance.bdoligame.im.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who last edited a group's notice, when (in seconds), and whether members get the notice shown
 * as a dialog when they open the chat. Kept as JSON under "last_notice_info" in the group's ext.
 */
public class NoticeInfo {
    public String operatorId;
    public long modifyTime;
    public boolean showNoticeDialog;

    public static NoticeInfo create(long operatorId, long modifyTime, boolean showNoticeDialog) {
        NoticeInfo info = new NoticeInfo();
        info.operatorId = String.valueOf(operatorId);
        info.modifyTime = modifyTime;
        info.showNoticeDialog = showNoticeDialog;
        return info;
    }

    /** An unreadable text gives an empty notice info that asks for no dialog. */
    public static NoticeInfo fromJson(String json) {
        NoticeInfo info = new NoticeInfo();
        try {
            JSONObject object = new JSONObject(json);
            info.operatorId = object.optString("operator_id", null);
            info.modifyTime = object.optLong("modify_time");
            info.showNoticeDialog = object.optBoolean("show_notice_dialog");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("operator_id", operatorId);
        object.put("modify_time", modifyTime);
        object.put("show_notice_dialog", showNoticeDialog);
        return object;
    }
}
