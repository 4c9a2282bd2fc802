/*
 * Receives WebView client, chrome and lifecycle callbacks for one WebView, records them into the
 * current page's PageInfo, and fans page stages out to stat listeners it builds on the first
 * loaded URL. Every hook does nothing until setEnabled(true). onLoadUrl starts a page and arms a
 * delayed PageFinishedChecker on the handler; a commit or onPageFinished cancels it. The finished
 * flag makes onPageFinished, the checker, the dom-ready callback and main frame errors produce one
 * terminal event per page. The error hooks share reportError, which tells main frame failures from
 * others by comparing URLs.
 */
package com.bytedance.bytewebview.monitor;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.util.UrlUtils;
import com.bytedance.bytewebview.stat.BlankScreenStat;
import com.bytedance.bytewebview.stat.JsPerformanceTimingStat;
import com.bytedance.bytewebview.stat.LoadingTimeStat;
import com.bytedance.bytewebview.stat.PageLoadResultStat;
import com.bytedance.bytewebview.stat.PageStayTimeStat;
import com.bytedance.bytewebview.stat.ResLoadErrorStat;
import com.bytedance.bytewebview.stat.UsageStat;

/**
 * WebView 页面加载监控，收集当前页面的数据并分发给各个监听器
 */

public class WebViewDelegate implements StatConfig
{
    /**
     * A javascript: URL whose script stores domComplete minus domInteractive from
     * window.performance.timing into a global result object, which a second evaluation reads back.
     */
    private static final String domReadyScript;

    static
    {
        String javascript = "javascript:";
        String jsStr = "var result = {};" + "var timing = window.performance && window.performance.timing;" + "result.dom_ready = timing.domComplete - timing.domInteractive;";
        domReadyScript = javascript + jsStr;
    }

    /**
     * Page 相关的事件
     */
    private final ArrayList<PageEvents> listeners = new ArrayList<>();
    /**
     * 持有弱引用，防止持有对象
     */
    WeakReference<WebView> webViewRef;
    /**
     * 当前Page 所监控到的数据
     */
    PageInfo metrics = new PageInfo();
    /**
     * lastProgress and sameProgressCount belong to PageFinishedChecker's polling and are read and
     * written only by it.
     */
    int lastProgress;
    int sameProgressCount;
    /**
     * 每次新开一个页面都需要清理数据
     */
    private boolean finished;
    private boolean enabled = false;

    /**
     * Returned to stat listeners through getServiceInfo; stays null until setServiceInfo is
     * called.
     */
    private MonitorConfig serviceInfo;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * delegate, and that thread must have one.
     */
    final Handler handler = new Handler();


    public WebViewDelegate(WebView view)
    {
        this.webViewRef = new WeakReference<>(view);
    }

    /**
     * Adds each stat whose static isEnabled check passes, in a fixed order that is also the order
     * listeners are called in. It runs again on a later page only if no stat was added.
     */
    private void initListeners()
    {
        if (LoadingTimeStat.isEnabled())
        {
            listeners.add(new LoadingTimeStat(this));
        }
        if (PageLoadResultStat.isEnabled())
        {
            listeners.add(new PageLoadResultStat(this));
        }
        if (ResLoadErrorStat.isEnabled())
        {
            listeners.add(new ResLoadErrorStat(this));
        }
        if (BlankScreenStat.isEnabled())
        {
            listeners.add(new BlankScreenStat(this));
        }
        if (JsPerformanceTimingStat.isEnabled())
        {
            listeners.add(new JsPerformanceTimingStat(this));
        }
        if (PageStayTimeStat.isEnabled())
        {
            listeners.add(new PageStayTimeStat(this));
        }
        if (UsageStat.isEnabled())
        {
            listeners.add(new UsageStat());
        }
    }

    private static boolean isIgnoredUrl(String url)
    {
        if (UrlUtils.isHttpUrl(url))
        {
            return false;
        }

        // Non-http URLs are ignored when they are about:blank or begin with "javascript" in any
        // case. For example, "JavaScript:void(0)" has at least 10 characters and its first 10
        // match, so it is ignored.
        return "about:blank".equals(url) || url != null && url.length() > 9 && url.substring(0, 10).equalsIgnoreCase("javascript");
    }


    //webviewclient 的事件
    public final void onPageStarted(WebView webView, String url)
    {
        if (!enabled)
        {
            return;
        }
        metrics.currentUrl = url;
        // Only the first onPageStarted of a page stamps the time; later calls update currentUrl
        // but keep the stamp.
        if (metrics.domInteractive == 0)
        {
            metrics.domInteractive = SystemClock.uptimeMillis();
        }
    }

    /**
     * Returns the live record, which onLoadUrl replaces on the next page, so a reference kept
     * across pages goes stale.
     */
    public PageInfo getMetrics()
    {
        return metrics;
    }

    //url committed
    public final void onUrlCommitted(WebView webView, String url)
    {
        if (!enabled)
        {
            return;
        }
        // Only the first committed non-ignored URL of a page gets here; the page finishes later,
        // through onPageFinished.
        if (metrics.urlLoadStart == 0 && !isIgnoredUrl(url))
        {
            metrics.currentUrl = url;
            metrics.urlLoadStart = SystemClock.uptimeMillis();
        }
        // Cancels the pending progress checker on each commit, ignored URLs included, so once a
        // page commits the checker no longer ends it.
        handler.removeCallbacks(timeoutChecker);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public MonitorConfig getServiceInfo()
    {
        return serviceInfo;
    }

    //page commit
    public final void onPageCommitVisible()
    {
        if (!enabled)
        {
            return;
        }
        if (metrics.pageCommitTime == 0)
        {
            metrics.pageCommitTime = SystemClock.uptimeMillis();
        }
    }

    public void setServiceInfo(MonitorConfig info)
    {
        this.serviceInfo = info;
    }

    //lifecycle 事件(这里的page是指第一级别的page)
    public final void onLoadUrl(WebView webView, String url)
    {
        if (!enabled)
        {
            return;
        }
        if (isIgnoredUrl(url))
        {
            return;
        }

        // Listeners exist only after a first page, so a non-empty list means a new page. The
        // finished flag and the PageInfo are reset, and the same listeners keep running against
        // the fresh record.
        if (listeners.isEmpty())
        {
            initListeners();
        }
        else
        {
            ByteWebLog.w("bw_WebViewMonitor", "onLoadUrl more than one time!");
            finished = false;
            metrics = new PageInfo();
        }

        metrics.url = url;
        metrics.currentUrl = url;
        metrics.pageStart = SystemClock.uptimeMillis();

        for (PageEvents l : listeners)
        {
            if (l.isEnable())
            {
                l.onPageLoadStart(metrics, webView);
            }
        }

        // Removing first keeps a single pending checker, whose first run comes 3 seconds after the
        // load starts.
        handler.removeCallbacks(timeoutChecker);
        handler.postDelayed(timeoutChecker, 3000L);
    }

    public final void onReport(String reportString)
    {
        if (!enabled)
        {
            return;
        }
        metrics.reportCount++;
    }

    public final void onIntercept(String url)
    {
        if (!enabled)
        {
            return;
        }
        metrics.interceptCount++;

    }

    private void reportError(WebView webView)
    {
        if (!enabled)
        {
            return;
        }

        if (metrics.errorCode == 0) //no error
        {
            return;
        }

        // An error whose URL equals currentUrl is treated as a main frame error and ends the page,
        // so listeners get onMainFrameError. Any other URL, such as a failed sub-resource, only
        // bumps retryCount and goes to onErrorPage.
        if (TextUtils.equals(this.metrics.errorUrl, this.metrics.currentUrl))
        {
            metrics.mainFrameError = true;
            reportPageFinish(webView, true);
        }
        else
        {
            this.metrics.retryCount++;
            for (PageEvents l : listeners)
            {
                if (l.isEnable())
                {
                    l.onErrorPage(this.metrics, webView, this.metrics.errorUrl);
                }
            }
        }
    }


    public final void onPageFinished(WebView webView)
    {
        if (!enabled)
        {
            return;
        }
        // Stamped on every call, so a later onPageFinished moves it and makes PageInfo.isFinished
        // true, even after a timeout report.
        metrics.responseEnd = SystemClock.uptimeMillis();
        handler.removeCallbacks(timeoutChecker);
        // A page not yet ended counts as a normal finish: timeout false and committed true send
        // onLoadSuccess, unless a main frame error was recorded.
        if (!finished)
        {
            notifyFinished(webView, false, true);
        }
        // onPageFinished reaches listeners on every call, whether or not the terminal event was
        // already sent.
        for (PageEvents l : listeners)
        {
            if (l.isEnable())
            {
                l.onPageFinished(metrics, webView);
            }
        }
    }

    /**
     * A single instance shared by onLoadUrl, onUrlCommitted and onPageFinished, so removeCallbacks
     * finds the same object that was posted.
     */
    private final Runnable timeoutChecker = new PageFinishedChecker(this);

    public final void onAttachedToWindow(WebView webView)
    {
        if (!enabled)
        {
            return;
        }
        metrics.attachTime = SystemClock.uptimeMillis();
    }

    public final void onDetachedFromWindow(WebView webView)
    {
        if (!enabled)
        {
            return;
        }
        metrics.detachTime = SystemClock.uptimeMillis();
    }

    /**
     * The page's window gained or lost focus; listeners hear of every change.
     */
    public final void onPageVisibility(WebView webView, boolean visible)
    {
        if (!enabled)
        {
            return;
        }
        // foreground holds the last reported state; listeners are told on each call, even when the
        // state is unchanged.
        metrics.foreground = visible;
        for (PageEvents l : listeners)
        {
            if (l.isEnable())
            {
                l.onVisibilityChanged(metrics, webView, visible);
            }
        }
    }

    public final void onReceivedTitle()
    {
        if (!enabled)
        {
            return;
        }
        if (metrics.receivedTitleTime == 0)
        {
            metrics.receivedTitleTime = SystemClock.uptimeMillis();
        }
    }

    public final void onOfflineCacheHit(String url)
    {
        if (!enabled)
        {
            return;
        }
        metrics.offlineResCount++;
    }

    public final void onPreloadCacheHit(String url)
    {
        if (!enabled)
        {
            return;
        }
        metrics.preloadResCount++;
    }

    public final void onResourceLoad(String url)
    {
        if (!enabled)
        {
            return;
        }
        metrics.resourceCount++;
    }

    /**
     * 注入 JS 检测主页面 dom ready 状态
     */
    void injectDomReadyScript(WebView webView)
    {
        if (!enabled)
        {
            return;
        }
        // evaluateJavascript exists only from KitKat on, so older devices skip the check and the
        // page then ends only through onPageFinished or an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null)
        {
            try
            {
                // The first evaluation defines result and the second reads it back. Both go to the
                // same WebView in order, and DomReadyCallback receives result as JSON.
                webView.evaluateJavascript(domReadyScript, null);
                webView.evaluateJavascript("javascript:result", new DomReadyCallback(this, webView));
            }
            catch (Exception e)
            {
                ByteWebLog.d("bw_WebViewMonitor", "injectJsToTestPageFinish, e = " + e);
            }
        }
    }

    /**
     * Used by the checker, DomReadyCallback and main frame errors; committed is passed as false,
     * so this path can never produce onLoadSuccess.
     */
    void reportPageFinish(WebView webView, boolean check_timeout)
    {
        if (!enabled)
        {
            return;
        }
        notifyFinished(webView, check_timeout, false);
    }


    public final void setProgress(int progress)
    {
        if (!enabled)
        {
            return;
        }
        metrics.progress = progress;
    }


    public final void onBridgeCall(String callbackID)
    {
        if (!enabled)
        {
            return;
        }
        metrics.bridgeCallCount++;
    }


    /**
     * Forwarded straight to listeners without touching the finished flag, so it can follow any
     * terminal event.
     */
    public final void notifyFinishStatus(WebView webView, boolean success)
    {
        if (!enabled)
        {
            return;
        }
        for (PageEvents l : listeners)
        {
            if (l.isEnable())
            {
                l.onPageFinishStatus(metrics, webView, success);
            }
        }
    }


    public final void onFetchStart(WebView webView)
    {
        metrics.fetchStart = SystemClock.uptimeMillis();
    }

    /**
     * Sends one terminal event per page, guarded by finished, which only onLoadUrl clears. A main
     * frame error takes priority over the flags. Otherwise, only timeout false with committed true
     * is a success; every other mix, such as the checker's true and false, is reported as a
     * timeout with finishSent set.
     */
    private void notifyFinished(WebView webView, boolean timeout, boolean commited)
    {
        if (!enabled)
        {
            return;
        }
        if (finished)
        {
            return;
        }
        finished = true;

        if (metrics.mainFrameError) //主页面错误
        {
            for (PageEvents l : listeners)
            {
                if (l.isEnable())
                {
                    l.onMainFrameError(metrics, webView);
                }
            }
        }
        else if (!timeout && commited) //normal finish
        {
            for (PageEvents l : listeners)
            {
                if (l.isEnable())
                {
                    l.onLoadSuccess(metrics, webView);
                }
            }
        }
        else  //页面加载超时统计
        {
            metrics.finishSent = true;
            for (PageEvents l : listeners)
            {
                if (l.isEnable())
                {
                    l.onLoadTimeout(metrics, webView);
                }
            }
        }
    }


    public void onReceivedError(WebView webView, int errorCode, String failingUrl)
    {
        if (!enabled)
        {
            return;
        }
        // Failures of non-http URLs are not recorded.
        if (!UrlUtils.isHttpUrl(failingUrl))
        {
            return;
        }
        // statusCode keeps the platform error code passed in.
        metrics.errorCode = -1;
        metrics.statusCode = errorCode;
        metrics.errorUrl = failingUrl;
        reportError(webView);
    }


    public void onReceivedResourceError(WebView webView, WebResourceRequest request, WebResourceError error)
    {
        if (!enabled)
        {
            return;
        }
        Uri requestUri = null;
        if (request != null)
        {
            requestUri = request.getUrl();
        }
        if (requestUri == null || !UrlUtils.isHttpUrl(requestUri.toString()))
        {
            return;
        }
        metrics.errorCode = -1;
        // Overwrites mainFrameError from the request. If the URL still differs from currentUrl,
        // the error goes to onErrorPage, but the later finish report sees the flag.
        metrics.mainFrameError = request.isForMainFrame();
        metrics.errorUrl = requestUri.toString();
        metrics.statusCode = error != null ? error.getErrorCode() : 0;
        reportError(webView);
    }


    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse)
    {
        if (!enabled)
        {
            return;
        }
        if (request == null || request.getUrl() == null)
        {
            return;
        }
        // HTTP errors get -2 and keep the response status, or 0 when there is no response.
        metrics.errorCode = -2;
        metrics.mainFrameError = request.isForMainFrame();
        metrics.errorUrl = request.getUrl().toString();
        metrics.statusCode = errorResponse != null ? errorResponse.getStatusCode() : 0;
        reportError(webView);
    }

    public void onReceivedSslError(WebView webView, SslError error)
    {
        if (!enabled)
        {
            return;
        }
        if (error == null)
        {
            return;
        }

        // SSL errors get -3, with the primary error as the status and the error's text as the
        // message.
        metrics.errorCode = -3;
        metrics.statusCode = error.getPrimaryError();
        metrics.errorUrl = error.getUrl();
        metrics.sslErrorMessage = error.toString();


        reportError(webView);
    }
}
