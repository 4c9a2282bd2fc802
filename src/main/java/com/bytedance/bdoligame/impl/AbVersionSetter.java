/*
 * Forwards each AB version string the settings library reports to the analytics agent, dropping
 * null or empty strings without any call.
 */
package com.bytedance.bdoligame.impl;

import android.text.TextUtils;

import com.bytedance.news.common.settings.api.AbVersionService;
import com.ss.android.common.applog.TeaAgent;

public class AbVersionSetter implements AbVersionService {

    @Override
    public void reportAbVersion(String abVersion) {
        if (TextUtils.isEmpty(abVersion)) return;
        TeaAgent.setAbSDKVersion(abVersion);
    }
}
