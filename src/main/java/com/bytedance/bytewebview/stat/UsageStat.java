/*
 * Counts page loads, main-frame errors, resource errors and visible time in static fields shared
 * by every UsageStat, and persists them in SharedPreferences under sp_bw_use_stat. The first page
 * load runs loadUseInfo in the background. It reports the previously saved snapshot as
 * bw_usage_stat, then either saves the current counters or clears the file. Visibility changes add
 * to useTime and save in the background once loading is done and a span reaches ten seconds;
 * earlier spans mark the data dirty for loadUseInfo to save.
 */
package com.bytedance.bytewebview.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.PageEvents;
import com.bytedance.bytewebview.monitor.PageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UsageStat extends PageEvents.Listener {

    /**
     * One snapshot object reused by every save; its keys are overwritten on each save, never
     * removed.
     */
    private static final JSONObject usageJson = new JSONObject();
    // 记录用户使用数据
    private static int loadState; // 0-未加载，1-开始加载，2-已经加载
    private static boolean dirty; // 是否有新数据更新
    private static int loadPageTimes; // 加载网页次数
    private static int loadPageErrTimes; // 加载网页失败次数
    private static int loadResErrTimes; // 加载资源失败次数
    private static long useTime;

    /**
     * Application context from the last WebView that started loading; saving and loading do
     * nothing while it is null.
     */
    private Context context;
    private long lastResumeTime;
    private final Runnable loadTask = new LoadInfoTask(this);
    private final Runnable saveTask = new SaveInfoTask(this);

    final void loadUseInfo() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // loadState becomes 2 before the saved data is checked, so even an empty preference ends
        // the one-time load.
        int state = 2;
        SharedPreferences sp = context.getSharedPreferences("sp_bw_use_stat", 0);
        String data = sp.getString("use_info", "");
        loadState = state;
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // report上一次保存的数据
            JSONObject metrics = new JSONObject(data);
            EventReporter.reportEvent("bw_usage_stat", null, metrics, null);
        } catch (JSONException e) {
            ByteWebLog.i("UsageStat", "", e);
        }
        // The old snapshot has already been reported at this point. Newer counters replace it;
        // otherwise the file is cleared so the same snapshot is not reported again on a later
        // start.
        if (dirty) {
            // 已经有新数据更新，自动覆盖之前的数据
            saveData();
        } else {
            // 没有更新数据，清空即可
            sp.edit().clear().apply();
        }
    }

    @Override
    public void onPageLoadStart(PageInfo pageInfo, WebView webView) {
        loadPageTimes++;
        this.context = webView.getContext().getApplicationContext();
        // Only the first load in the process moves loadState from 0 to 1 and schedules loadTask;
        // later loads only add to the count.
        if (loadState == 0) {
            loadState = 1;
            AsyncTask.execute(loadTask);
        }
    }

    public static boolean isEnabled() {
        return EventReporter.isServiceEnabled("bw_usage_stat");
    }

    final void saveData() {
        if (context == null) {
            return;
        }
        JSONObject metricsCategory = usageJson;
        try {
            // use_time is written only once it is positive, so before any visible time the key is
            // absent.
            if (useTime > 0)
                metricsCategory.put("use_time", useTime);
            // 保存用户信息
            metricsCategory.put("load_page_times", loadPageTimes);
            metricsCategory.put("load_page_err_times", loadPageErrTimes);
            metricsCategory.put("load_res_err_times", loadResErrTimes);
            SharedPreferences sp = context.getSharedPreferences("sp_bw_use_stat", 0);
            sp.edit().putString("use_info", usageJson.toString()).apply();
        } catch (Exception e) {
            ByteWebLog.e("UsageStat", "saveData, e = " + e);
        }
    }

    @Override
    public void onVisibilityChanged(PageInfo pageInfo, WebView webView, boolean visible) {
        if (visible) {
            lastResumeTime = SystemClock.uptimeMillis();
        } else {
            if (lastResumeTime > 0) {
                long time = SystemClock.uptimeMillis() - lastResumeTime;
                useTime += time;
                // After loading, a span of 10 000 ms or more saves at once. A shorter span, such
                // as 4 s, only sets dirty, and its time is saved with the next long span.
                if (loadState == 2 && time >= 10 * 1000) {
                    AsyncTask.execute(saveTask);
                } else {
                    // 标记数据以更新
                    dirty = true;
                }
            }
            lastResumeTime = 0;
        }
    }

    @Override
    public void onMainFrameError(PageInfo pageInfo, WebView webView) {
        loadPageErrTimes++;
    }

    @Override
    public void onErrorPage(PageInfo pageInfo, WebView webView, String failingUrl) {
        loadResErrTimes++;
    }
}
