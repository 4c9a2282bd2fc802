/*
 * Gson model of a research entry's base info: its identity, test and recruitment time windows,
 * display assets, launch targets, questionnaire links and flags.
 */
package com.bytedance.bdoligame.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GameBaseInfo implements Serializable {

    /**
     * Wraps the tag list sent under tag_info.
     */
    public static class TagInfo implements Serializable {
        @SerializedName("tags")
        public List<String> tags;
    }

    /**
     * The JSON id key maps to researchId; the other game ids arrive as strings under
     * unified_game_id and cloud_game_id.
     */
    @SerializedName("id")
    public String researchId;

    @SerializedName("begin_time")
    public long beginTime;

    /**
     * Held in seconds, because the enter-game handler multiplies it by 1000 before comparing it
     * with the current time in milliseconds.
     */
    @SerializedName("end_time")
    public long endTime;

    @SerializedName("recruit_begin_time")
    public long recruitBeginTime;

    @SerializedName("recruit_end_time")
    public long recruitEndTime;

    @SerializedName("icon")
    public String gameIcon;

    @SerializedName("banner")
    public String gameBanner;

    @SerializedName("introduction")
    public String gameIntroduce;

    @SerializedName("welfare")
    public String gameWelfare;

    @SerializedName("name")
    public String gameTestName;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("sub_channel")
    public String subChannel;

    @SerializedName("play_url")
    public String h5PlayUrl;

    @SerializedName("cloud_game_id")
    public String cloudGameId;

    @SerializedName("cloud_game_name")
    public String cloudGameName;

    @SerializedName("recruit_questionnaire_url")
    public String recruitQuestionnaireUrl;

    @SerializedName("feedback_questionnaire_url")
    public String feedbackQuestionnaireUrl;

    @SerializedName("people_num")
    public long peopleNumber;

    @SerializedName("unified_game_id")
    public String unifiedGameId;

    @SerializedName("pc_source")
    public String pcSource;

    @SerializedName("location")
    public String location;

    /**
     * The enlist handler treats value 3 specially when choosing which dialog variant to open; all
     * other values share one path.
     */
    @SerializedName("research_type")
    public int researchType;

    @SerializedName("extra")
    public String extra;

    @SerializedName("need_record_video")
    public boolean needRecordVideo;

    @SerializedName("screen_rotation")
    public int screenRotation;

    @SerializedName("tag_info")
    public TagInfo tagInfo;
}
