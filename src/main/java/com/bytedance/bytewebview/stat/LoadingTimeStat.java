/*
 * Reports bw_page_load_time for pages whose PageInfo says they finished, with phase durations,
 * resource source rates and the page URLs. onPageFinished checks isFinished. reportLoadingTime
 * builds the extra values through putDuration, and computeLoadFlags turns foreground, success and
 * cache state into the status string.
 */
package com.bytedance.bytewebview.stat;

import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.StatConfig;
import com.bytedance.bytewebview.monitor.StatReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingTimeStat extends StatReporter {

    public LoadingTimeStat(StatConfig config) {
        super(config);
    }

    public static boolean isEnabled() {
        return EventReporter.isServiceEnabled("bw_page_load_time");
    }

    private void reportLoadingTime(PageInfo info, WebView view) {
        try {
            JSONObject extraValue = new JSONObject();
            // Each duration is written only when putDuration accepts it, so any unset timestamp
            // just drops that key.
            putDuration(extraValue, "load_started_time", info.getLoadStartTime(), info.getStartTime());
            putDuration(extraValue, "started_receivedtitle_time", info.getStartTime(), info.getReceivedTitleTime());
            putDuration(extraValue, "started_finished_time", info.getStartTime(), info.getFinishedTime());
            putDuration(extraValue, "attached_finished_time", info.getAttachTime(), info.getFinishedTime());
            putDuration(extraValue, "user_experience_time", info.getInteractiveTime(), info.getFinishedTime());

            // Rates are fractions of getResCount and are skipped when it is zero, which avoids
            // dividing by zero. For example, 3 offline resources out of 12 gives 0.25.
            if (info.getResCount() > 0) {
                float offlineRate = 1f * info.getOfflineResCount() / info.getResCount();
                float preloadRate = 1f * info.getPreloadResCount() / info.getResCount();
                float customerRate = 1f * info.getCustomerResCount() / info.getResCount();
                extraValue.put("offline_res_rate", offlineRate);
                extraValue.put("preload_res_rate", preloadRate);
                extraValue.put("customer_res_rate", customerRate);
            }

            JSONObject category = new JSONObject();
            category.put("original_url", info.getOriginalUrl());
            category.put("page_url", info.getPageUrl());

            reportStatus("bw_page_load_time", String.valueOf(computeLoadFlags(info)),
                    null, extraValue, category);
        } catch (Exception e) {
            ByteWebLog.e("bw_LoadingTimeStat", "reportLoadingTime, e = " + e);
        }
    }

    @Override
    public void onPageFinished(PageInfo pageInfo, WebView webView) {
        if (pageInfo.isFinished()) {
            reportLoadingTime(pageInfo, webView);
        }
    }

    /**
     * Bit 1 means foreground, bit 2 means not successful and bit 4 means from cache. For example,
     * a successful foreground page served from cache gives 1|4 = 5.
     */
    private int computeLoadFlags(PageInfo pageInfo) {
        int loadFlags = (pageInfo.isForeground() ? 0x1 : 0);
        if (!pageInfo.isSuccess()) {
            loadFlags |= 0x2;
        }
        if (pageInfo.isFromCache()) {
            loadFlags |= 0x4;
        }
        return loadFlags;
    }

    private void putDuration(JSONObject obj, String key,
                             long start, long end) throws JSONException {
        // Non-positive timestamps count as unset, and a non-positive duration is dropped too. For
        // example, start 200 and end 450 stores 250, while start 450 and end 450 stores nothing.
        if (start <= 0 || end <= 0) {
            return;
        }
        long duration = end - start;
        if (duration <= 0) {
            return;
        }
        obj.put(key, duration);
    }
}
