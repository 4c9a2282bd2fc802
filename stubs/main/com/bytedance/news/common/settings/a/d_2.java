// Stand-in for the Settings SDK: settings handed to a settings implementation.
package com.bytedance.news.common.settings.a;

import org.json.JSONObject;

/** The app settings of one fetch (a()) and the token that tells this fetch from others (b()). */
public class d_2 {
    private final JSONObject settings;
    private final String token;

    public d_2(JSONObject settings, String token) {
        this.settings = settings;
        this.token = token;
    }

    public JSONObject a() {
        return settings;
    }

    public String b() {
        return token;
    }
}
