// Stand-in for the account SDK's user reply: the "data" object of a sign-in/info reply.
package com.bytedance.sdk.account.response;

import account.sdk.base.core.model.PlatformProfile;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserResponse {
    private final JSONObject data;
    public String platformUserId;

    public UserResponse(JSONObject data, String platformUserId) {
        this.data = data;
        this.platformUserId = platformUserId;
    }

    public JSONObject getData() {
        return data;
    }

    public long getUserId() {
        return data != null ? data.optLong("user_id") : 0;
    }

    public String getNickname() {
        return data != null ? data.optString("name", null) : null;
    }

    /** Third-party profiles under "connects": {platform: {key, value}}. */
    public Map<String, PlatformProfile> getProfiles() {
        Map<String, PlatformProfile> profiles = new LinkedHashMap<>();
        JSONObject connects = data != null ? data.optJSONObject("connects") : null;
        if (connects != null) {
            java.util.Iterator<String> it = connects.keys();
            while (it.hasNext()) {
                String name = it.next();
                JSONObject p = connects.optJSONObject(name);
                if (p != null) {
                    profiles.put(name, new PlatformProfile(p.optString("key", null), p.optString("value", null)));
                }
            }
        }
        return profiles;
    }
}
