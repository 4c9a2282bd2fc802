/*
 * Reports a bw_blank_screen status each time a page finishes, after running the blank-page check
 * on the WebView. onPageFinished hands the PageInfo and WebView to detectBlankScreen. It times the
 * check in uptime milliseconds, builds the category, metrics and extra JSON, and passes them to
 * the inherited reportStatus. Page details go into the category only when the page is judged
 * blank; otherwise categoryData stays null.
 */
package com.bytedance.bytewebview.stat;

import android.os.SystemClock;
import android.webkit.WebView;

import com.bytedance.bytewebview.blank.BlankDetectUtils;
import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.StatConfig;
import com.bytedance.bytewebview.monitor.StatReporter;

import android.text.TextUtils;

import org.json.JSONObject;

public class BlankScreenStat extends StatReporter {

    public BlankScreenStat(StatConfig config) {
        super(config);
    }

    public static boolean isEnabled() {
        return EventReporter.isServiceEnabled("bw_blank_screen");
    }

    private void detectBlankScreen(PageInfo pageInfo, WebView webView) {
        long startTime = SystemClock.uptimeMillis();
        // Only a status of exactly 1 counts as blank; any other value reports detect_result 0 and
        // status "0".
        boolean isBlank = (BlankDetectUtils.getBlankStatus(webView) == 1);
        long detectDuration = SystemClock.uptimeMillis() - startTime;

        try {
            JSONObject categoryData = null;
            if (isBlank) {
                categoryData = new JSONObject();
                categoryData.put("original_url", pageInfo.getOriginalUrl());
                categoryData.put("page_url", pageInfo.getPageUrl());
                if (!TextUtils.isEmpty(pageInfo.getErrorUrl())) {
                    categoryData.put("error_url", pageInfo.getErrorUrl());
                }
                categoryData.put("error_type", pageInfo.getStatus());
                categoryData.put("error_code", pageInfo.getErrorCode());
                categoryData.put("load_res_err_times", pageInfo.getLoadResErrTimes());
            }
            JSONObject metricsCategory = new JSONObject();
            // load_status is the page status on a load error, else 1 when the page finished and 0
            // otherwise. For example, an unfinished page with no error gives 0.
            metricsCategory.put("load_status",
                    pageInfo.isLoadError() ? pageInfo.getStatus() : (pageInfo.isFinished()) ? 1 : 0);
            JSONObject extraValue = new JSONObject();
            extraValue.put("detect_duration", detectDuration);
            extraValue.put("detect_result", isBlank ? 1 : 0);
            // attach_detach_time is added only for a positive difference, so an unset or earlier
            // detach time leaves the field out.
            long attachDuration = pageInfo.getDetachTime() - pageInfo.getAttachTime();
            if (attachDuration > 0) {
                extraValue.put("attach_detach_time", attachDuration);
            }
            reportStatus("bw_blank_screen", isBlank ? "1" : "0", categoryData, metricsCategory, extraValue);
        } catch (Exception e) {
            ByteWebLog.e("bw_BlankScreenStat", "detectBlankScreen e = " + e);
        }
    }

    @Override
    public void onPageFinished(PageInfo pageInfo, WebView webView) {
        detectBlankScreen(pageInfo, webView);
    }
}
