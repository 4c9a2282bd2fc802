// Stand-in for the Settings SDK: keeps the ctx_infos of the last settings answer.
package com.bytedance.news.common.settings.api.local;

import android.content.Context;
import android.content.SharedPreferences;

/** The ctx_infos string the server sent last, kept in SharedPreferences and sent with the next request. */
public final class CtxInfoManager {
    private static final String PREFS = "settings_ctx_info";
    private static final String KEY = "ctx_infos";
    private static volatile CtxInfoManager instance;

    private final SharedPreferences prefs;

    private CtxInfoManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static CtxInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CtxInfoManager.class) {
                if (instance == null) {
                    instance = new CtxInfoManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** The last ctx_infos, or "" before the first answer. */
    public String getCtxInfos() {
        return prefs.getString(KEY, "");
    }

    public void setCtxInfos(String ctxInfos) {
        prefs.edit().putString(KEY, ctxInfos == null ? "" : ctxInfos).apply();
    }
}
