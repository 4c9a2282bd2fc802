/*
 * Reports bw_page_load_result with a status for each outcome: 1 on load success, 0 on timeout, and
 * the page's own status on a main-frame error. All three callbacks go through
 * reportPageLoadResult, which puts both URLs in the category.
 */
package com.bytedance.bytewebview.stat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.StatConfig;
import com.bytedance.bytewebview.monitor.StatReporter;

import org.json.JSONObject;

public class PageLoadResultStat extends StatReporter {

    public PageLoadResultStat(StatConfig config) {
        super(config);
    }

    public static boolean isEnabled() {
        return EventReporter.isServiceEnabled("bw_page_load_result");
    }

    @Override
    public void onLoadSuccess(PageInfo pageInfo, WebView webView) {
        reportPageLoadResult(pageInfo, webView, 1);
    }

    @Override
    public void onLoadTimeout(PageInfo pageInfo, WebView webView) {
        reportPageLoadResult(pageInfo, webView, 0);
    }

    @Override
    public void onMainFrameError(PageInfo pageInfo, WebView webView) {
        reportPageLoadResult(pageInfo, webView, pageInfo.getStatus());
    }

    private void reportPageLoadResult(PageInfo pageInfo, WebView webView, int status) {
        try {
            JSONObject category = new JSONObject();
            category.put("original_url", pageInfo.getOriginalUrl());
            category.put("page_url", pageInfo.getPageUrl());
            JSONObject extraValue = null;
            // Extra values are sent only when the page status is not 1. In that case
            // page_load_time runs from load start to now. A negative status also adds error_code,
            // and error_msg in the category when it is non-empty.
            if (pageInfo.getStatus() != 1) {
                extraValue = new JSONObject();
                long loadTime = SystemClock.uptimeMillis() - pageInfo.getLoadStartTime();
                extraValue.put("page_load_time", loadTime);
                if (pageInfo.getStatus() < 0) {
                    extraValue.put("error_code", pageInfo.getErrorCode());
                    if (!TextUtils.isEmpty(pageInfo.getErrorMsg())) {
                        category.put("error_msg", pageInfo.getErrorMsg());
                    }
                }
            }
            // The checks above read pageInfo.getStatus(), not the status argument. So on timeout
            // the extras follow the page's stored status, while the reported status is 0.
            reportStatus("bw_page_load_result", String.valueOf(status), extraValue, null, category);

        } catch (Exception e) {
            ByteWebLog.e("bw_PageLoadResultStat", "reportPageLoadResult, e = " + e);
        }
    }
}
