/*
 * Measures how long the page stays visible and reports bw_page_stay_time when it becomes hidden.
 * visibleSince starts at construction and is reset on each visible event. A hide reports the
 * elapsed time and sets it to 0, so a second hide without a show in between reports nothing.
 */
package com.bytedance.bytewebview.stat;

import android.os.SystemClock;
import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.StatConfig;
import com.bytedance.bytewebview.monitor.StatReporter;

import org.json.JSONObject;

public class PageStayTimeStat extends StatReporter {
    /**
     * Uptime millis of the last show, or 0 once the visible span has been reported.
     */
    private long visibleSince;

    public PageStayTimeStat(StatConfig config) {
        super(config);
        visibleSince = SystemClock.uptimeMillis();
    }

    public static boolean isEnabled() {
        return EventReporter.isServiceEnabled("bw_page_stay_time");
    }

    @Override
    public void onVisibilityChanged(PageInfo pageInfo, WebView webView, boolean visible) {
        if (visible) {
            visibleSince = SystemClock.uptimeMillis();
        } else {
            if (visibleSince > 0) {
                reportStayTime(pageInfo, SystemClock.uptimeMillis() - visibleSince);
            }
            visibleSince = 0;
        }
    }

    private void reportStayTime(PageInfo pageInfo, long time) {
        // Spans under 500 ms are logged at debug level and not reported. For example, 499 is
        // dropped and 500 is sent.
        if (time < 500) {
            ByteWebLog.d("bw_PageStayTimeStat", "monitorPageStayTime, too short! time = " + time);
            return;
        }
        try {
            JSONObject extraValue = new JSONObject();
            extraValue.put("stay_time", time);

            JSONObject category = new JSONObject();
            category.put("original_url", pageInfo.getOriginalUrl());
            category.put("page_url", pageInfo.getPageUrl());

            reportStatus("bw_page_stay_time", "0", null, extraValue, category);
        } catch (Exception e) {
            ByteWebLog.e("bw_PageStayTimeStat", "monitorPageStayTime, e = " + e);
        }
    }
}
