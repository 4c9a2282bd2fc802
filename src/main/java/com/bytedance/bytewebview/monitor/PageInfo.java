/*
 * Per-page record of load timings, counters and error state that WebViewDelegate fills in as
 * WebView callbacks arrive and passes to every listener. The fields are package-private, so
 * listeners read them through public getters, several of which expose the same field under a
 * second name. Timestamps come from SystemClock.uptimeMillis, so they compare only with each
 * other, and 0 means the event has not happened. The delegate replaces the whole record when it
 * starts another page.
 */
package com.bytedance.bytewebview.monitor;

public class PageInfo
{
    PageInfo()
    {}
    /**
     * Set only through setNavStart; the delegate never writes it.
     */
    long navStart;
    long pageStart;
    /**
     * Stamped by the delegate at the page's first onPageStarted, not read from the page's own
     * timing.
     */
    long domInteractive;
    long fetchStart;
    /**
     * Stamped at the first committed URL that is neither about:blank nor a javascript URL.
     */
    long urlLoadStart;
    long pageCommitTime;
    long responseEnd;
    boolean hasError;
    boolean mainFrame;
    boolean mainFrameError;
    boolean loadFinished;
    /**
     * Set only on the timeout branch of the delegate's finish report.
     */
    boolean finishSent;
    String url;
    String currentUrl;
    int interceptCount;
    int reportCount;
    /**
     * 0 while no error has been seen. The delegate's error paths set -1, -2, -3 or -4, and each
     * later error overwrites the earlier one.
     */
    int errorCode;
    /**
     * Stays null until an error hook stores the platform error code or the HTTP status.
     */
    Integer statusCode;
    String errorUrl;
    String sslErrorMessage;
    int progress;
    int resourceCount;
    int bridgeCallCount;
    /**
     * Counts errors whose URL differs from the page's current URL.
     */
    int retryCount;
    boolean firstWebView;
    /**
     * The WebView was made ahead of time for the pool.
     */
    boolean preloaded;
    boolean foreground;
    long attachTime;
    long detachTime;
    long receivedTitleTime;
    int offlineResCount;
    int preloadResCount;

    public void setNavStart(long navStart)
    {
        this.navStart = navStart;
    }

    public String getCurrentUrl()
    {
        return currentUrl;
    }

    public long getDomInteractive()
    {
        return domInteractive;
    }

    public long getFetchStart()
    {
        return fetchStart;
    }

    public long getNavStart()
    {
        return navStart;
    }
    public long getPageStart()
    {
        return pageStart;
    }

    public int getBridgeCallCount()
    {
        return bridgeCallCount;
    }

    public boolean isMainFrame()
    {
        return mainFrame;
    }

    public void setMainFrame(boolean mainFrame)
    {
        this.mainFrame = mainFrame;
    }

    public boolean isMainFrameError()
    {
        return mainFrameError;
    }

    public int getReportCount()
    {
        return reportCount;
    }

    public int getInterceptCount()
    {
        return interceptCount;
    }

    public long getPageCommitTime()
    {
        return pageCommitTime;
    }

    public long getResponseEnd()
    {
        return responseEnd;
    }

    public boolean isHasError()
    {
        return hasError;
    }

    public boolean isFinishSent()
    {
        return finishSent;
    }

    public boolean isLoadFinished()
    {
        return loadFinished;
    }

    public String getUrl()
    {
        return url;
    }

    public String getErrorUrl()
    {
        return errorUrl;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public Integer getStatusCode()
    {
        return statusCode;
    }

    public long getUrlLoadStart()
    {
        return urlLoadStart;
    }

    public String getSslErrorMessage()
    {
        return sslErrorMessage;
    }

    public void setLoadFinished(boolean loadFinished)
    {
        this.loadFinished = loadFinished;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    public int getResourceCount()
    {
        return resourceCount;
    }
    public void setFirstWebView(boolean firstWebView)
    {
        this.firstWebView = firstWebView;
    }

    public void setPreloaded(boolean preloaded)
    {
        this.preloaded = preloaded;
    }

    /**
     * The URL the page was asked to load.
     */
    public String getOriginalUrl()
    {
        return url;
    }

    /**
     * The URL the page is at now, after redirects.
     */
    public String getPageUrl()
    {
        return currentUrl;
    }

    /**
     * The error code when the page had an error, else 1 for a finished page and 0 for one still
     * loading.
     */
    public int getStatus()
    {
        // For example, an HTTP error gives -2. With no error, a page whose responseEnd was stamped
        // by onPageFinished gives 1, while one that ended only through the progress checker still
        // gives 0.
        return errorCode != 0 ? errorCode : (isFinished() ? 1 : 0);
    }

    public String getErrorMsg()
    {
        return sslErrorMessage;
    }

    public boolean isLoadError()
    {
        return errorCode != 0;
    }

    /**
     * Errors of resources other than the page itself.
     */
    public int getLoadResErrTimes()
    {
        return retryCount;
    }

    public int getResCount()
    {
        return resourceCount;
    }

    public int getOfflineResCount()
    {
        return offlineResCount;
    }

    public int getPreloadResCount()
    {
        return preloadResCount;
    }

    /**
     * Resources the app's own view client answered.
     */
    public int getCustomerResCount()
    {
        return interceptCount;
    }

    /**
     * When loading the page was asked for.
     */
    public long getLoadStartTime()
    {
        return pageStart;
    }

    /**
     * When the page started.
     */
    public long getStartTime()
    {
        return domInteractive;
    }

    public long getReceivedTitleTime()
    {
        return receivedTitleTime;
    }

    /**
     * When the page first became visible.
     */
    public long getInteractiveTime()
    {
        return pageCommitTime;
    }

    public long getFinishedTime()
    {
        return responseEnd;
    }

    public boolean isFinished()
    {
        // Depends only on responseEnd, which the delegate sets only in onPageFinished, so a page
        // ended by the timeout checker does not count as finished here.
        return responseEnd != 0;
    }

    public boolean isSuccess()
    {
        // Any recorded error fails it, even a sub-resource one: errorCode -1 from a failed image
        // with mainFrameError false still gives false.
        return isFinished() && errorCode == 0 && !mainFrameError;
    }

    public long getAttachTime()
    {
        return attachTime;
    }

    public long getDetachTime()
    {
        return detachTime;
    }

    public boolean isForeground()
    {
        return foreground;
    }

    public boolean isFromCache()
    {
        return preloaded;
    }
}
