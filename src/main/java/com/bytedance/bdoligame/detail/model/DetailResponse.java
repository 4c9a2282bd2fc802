/*
 * Gson model of the game detail response: a message plus a data block holding the research base
 * info, the user's info and a free-form extra map.
 */
package com.bytedance.bdoligame.detail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class DetailResponse implements Serializable {

    public static class DetailData implements Serializable {
        @SerializedName("research")
        public GameBaseInfo gameBaseInfo;

        @SerializedName("user_info")
        public UserInfo3 userInfo;

        @SerializedName("extra")
        public Map<String, Object> extra;
    }

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public DetailData data;
}
