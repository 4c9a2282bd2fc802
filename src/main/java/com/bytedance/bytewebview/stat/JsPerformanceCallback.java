/*
 * Receives the string the timing script evaluates to and reports it as
 * bw_js_window_performance_timing through the owning JsPerformanceTimingStat, tagged with the
 * page's original and current URLs.
 */
package com.bytedance.bytewebview.stat;

import android.webkit.ValueCallback;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.PageInfo;

import org.json.JSONObject;

class JsPerformanceCallback implements ValueCallback<String> {
    final JsPerformanceTimingStat stat;
    final PageInfo pageInfo;

    JsPerformanceCallback(JsPerformanceTimingStat stat, PageInfo pageInfo) {
        this.stat = stat;
        this.pageInfo = pageInfo;
    }

    @Override
    public final void onReceiveValue(String value) {
        try {
            // A value that is not JSON object text makes this constructor throw, so nothing is
            // reported and the error is only logged. The status is "1" for a foreground page and
            // "0" otherwise.
            JSONObject extraValue = new JSONObject(value);
            JSONObject category = new JSONObject();
            category.put("original_url", pageInfo.getOriginalUrl());
            category.put("page_url", pageInfo.getPageUrl());

            stat.reportStatus("bw_js_window_performance_timing",
                    pageInfo.isForeground()?"1":"0",
                    null, extraValue, category);
        } catch (Exception e) {
            ByteWebLog.e("bw_JsPerformanceTimingStat", "injectPerformanceApi, e = " + e);
        }
    }
}
