/*
 * Reports bw_res_load_error each time onErrorPage fires, naming the failing URL next to the page
 * URLs. The status string is the page's stored status and the error code goes into a separate
 * metrics object. The page error message is added only when non-empty.
 */
package com.bytedance.bytewebview.stat;

import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.StatConfig;
import com.bytedance.bytewebview.monitor.StatReporter;

import org.json.JSONObject;

public class ResLoadErrorStat extends StatReporter {

    public ResLoadErrorStat(StatConfig config) {
        super(config);
    }

    public static boolean isEnabled() {
        return EventReporter.isServiceEnabled("bw_res_load_error");
    }

    private void reportResLoadError(PageInfo pageInfo, WebView webView, String resErrUrl) {
        try {
            JSONObject categoryData = new JSONObject();
            JSONObject metricsCategory;

            categoryData.put("original_url", pageInfo.getOriginalUrl());
            categoryData.put("page_url", pageInfo.getPageUrl());
            categoryData.put("error_url", resErrUrl);
            if (!TextUtils.isEmpty(pageInfo.getErrorMsg())) {
                categoryData.put("error_msg", pageInfo.getErrorMsg());
            }
            metricsCategory = new JSONObject();
            metricsCategory.put("error_code", pageInfo.getErrorCode());

            // Any exception while building or reporting is only logged, so a failure here does not
            // reach the WebView callback.
            reportStatus("bw_res_load_error", String.valueOf(pageInfo.getStatus()), metricsCategory, null, categoryData);
        } catch (Exception e) {
            ByteWebLog.e("ResLoadErrorStat", "reportResLoadError, e = " + e);
        }
    }

    @Override
    public void onErrorPage(PageInfo pageInfo, WebView webView, String resErrUrl) {
        reportResLoadError(pageInfo, webView, resErrUrl);
    }
}
