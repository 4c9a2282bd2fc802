/*
 * Polls the page's load progress on the delegate's handler, first 3 seconds after onLoadUrl and
 * then once a second. It either reports the page finished or hands off to the dom-ready script. It
 * reads and writes the delegate's metrics, lastProgress and sameProgressCount directly.
 * onUrlCommitted and onPageFinished cancel it by removing it from the handler.
 */
package com.bytedance.bytewebview.monitor;

import android.webkit.WebView;

import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.config.ByteWebConfig;

/**
 * Checks the WebView load progress every second. When the progress reaches 100 the page is reported as finished;
 * when the progress stops changing for several checks, JS is injected to check the main page dom ready status.
 */

class PageFinishedChecker implements Runnable
{
    final WebViewDelegate monitor;

    PageFinishedChecker(WebViewDelegate monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void run()
    {
        // The delegate holds the WebView weakly; once the WebView has been collected, the checker
        // stops without rescheduling.
        WebView webView = null;
        if (monitor.webViewRef != null)
        {
            webView = monitor.webViewRef.get();
        }

        if (webView == null)
        {
            return;
        }

        if (monitor.metrics.progress == 100)
        {
            if (ByteWebConfig.getInstance().isDebug())
            {
                ByteWebLog.i("bw_WebViewMonitor", "mPageFinishedTimeOutChecker, progress is 100");
            }
            // Reported with the timeout flag set, so listeners get onLoadTimeout, or
            // onMainFrameError if one was recorded, but never onLoadSuccess.
            monitor.reportPageFinish(webView, true);
        }
        else if (monitor.metrics.progress > monitor.lastProgress)
        {
            if (ByteWebConfig.getInstance().isDebug())
            {
                ByteWebLog.i("bw_WebViewMonitor", "mPageFinishedTimeOutChecker, progress is running, progress =" + monitor.metrics.progress);
            }
            monitor.lastProgress = monitor.metrics.progress;
            monitor.sameProgressCount = 0;
            monitor.handler.postDelayed(this, 1000);
        }
        else
        {
            // Progress that is not above the last value counts as a stall. At counts 1 and 2 the
            // checker checks again a second later. At 3, about three seconds after the last
            // growth, it stops polling and injects the script, whose callback reports the finish.
            monitor.sameProgressCount++;
            if (monitor.sameProgressCount < 3)
            {
                if (ByteWebConfig.getInstance().isDebug())
                {
                    ByteWebLog.i("bw_WebViewMonitor", "mPageFinishedTimeOutChecker, progress not going , progress =" + monitor.metrics.progress + ", mCheckedSameProgressCount = " + monitor.sameProgressCount);
                }
                //连续三次 progress 没有增长，考虑从JS的角度判断页面是否加载完成
                monitor.handler.postDelayed(this, 1000);
            }
            else
            {
                if (ByteWebConfig.getInstance().isDebug())
                {
                    ByteWebLog.i("bw_WebViewMonitor", "mPageFinishedTimeOutChecker, injectJsToTestPageFinish, progress = " + monitor.metrics.progress);
                }
                monitor.injectDomReadyScript(webView);
            }
        }
    }

}
