/*
 * Measures page timing in the WebView once a load succeeds. onLoadSuccess calls
 * injectPerformanceApi, which first evaluates timingScript to fill a global JS object named
 * result. It then evaluates result with a JsPerformanceCallback that parses and reports it. The
 * second call reads what the first one built, so the two must stay in this order.
 */
package com.bytedance.bytewebview.stat;

import android.os.Build;
import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.StatConfig;
import com.bytedance.bytewebview.monitor.StatReporter;

public class JsPerformanceTimingStat extends StatReporter {

    /**
     * push stores t2 - t1 under key only when both timestamps are positive and the difference is
     * not negative. For example, dns with lookup start 100 and end 130 stores 30, while an unset
     * end of 0 stores nothing.
     */
    private static final String pushHelper =
            "var push = function(key, t1, t2) {" +
                    "if(t1 > 0 && t2 > 0) {" +
                    "var t = t2 - t1; " +
                    "if(t >= 0) {result[key] = t;}" +
                    "}" +
                    "};";
    // Collects window.performance.timing intervals into the JS variable "result"
    private static final String timingScript = "javascript:" +
            "var result = {};" + pushHelper +
            "var timing = window.performance && window.performance.timing;" +
            "push('total', timing.navigationStart, (timing.loadEventEnd || timing.loadEventStart || timing.domComplete || timing.domLoading));" +
            "push('dom_ready', timing.domInteractive, timing.domComplete);" +
            "push('redirect', timing.redirectStart, timing.redirectEnd);" +
            "push('app_cache', timing.fetchStart, timing.domainLookupStart);" +
            "push('dns', timing.domainLookupStart, timing.domainLookupEnd);" +
            "push('connect', timing.connectStart, timing.connectEnd);" +
            "push('request', timing.requestStart, timing.responseStart);" +
            "push('response', timing.responseStart, timing.responseEnd);" +
            "push('network', timing.requestStart, timing.responseEnd);" +
            "push('render',  timing.navigationStart, timing.domInteractive);"
            ;

    public JsPerformanceTimingStat(StatConfig config) {
        super(config);
    }

    private void injectPerformanceApi(PageInfo pageInfo, WebView webView) {
        // evaluateJavascript exists from API 19; below that, or with a null WebView, nothing is
        // measured. If the first call throws, the second is skipped and the exception is logged.
        if (Build.VERSION.SDK_INT >= 19 && webView != null) {
            try {
                webView.evaluateJavascript(timingScript, null);
                webView.evaluateJavascript("javascript:result", new JsPerformanceCallback(this, pageInfo));
            } catch (Exception e) {
                ByteWebLog.e("bw_JsPerformanceTimingStat", "injectPerformanceApi" + e);
            }
        }
    }

    @Override
    public void onLoadSuccess(PageInfo pageInfo, WebView webView) {
        injectPerformanceApi(pageInfo, webView);
    }

    public static boolean isEnabled() {
        return EventReporter.isServiceEnabled("bw_js_window_performance_timing");
    }
}
