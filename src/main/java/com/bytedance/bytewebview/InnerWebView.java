/*
 * A platform WebView subclass that, while interception is on, sends page loads, client
 * registration and window-focus changes through a WebViewWrapper monitor, and otherwise hands them
 * straight to the platform WebView. Instances built through newInstance have their construction
 * timed and counted, and the first one's PageInfo is marked as the first WebView. Touch, scroll,
 * over-scroll and draw callbacks are first offered to a ParentWebView when that is the direct
 * parent; a true result from it replaces the default handling. Client setters choose between
 * monitor and platform at call time, so interception should be enabled before clients are
 * assigned.
 */
package com.bytedance.bytewebview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.bytedance.bytewebview.client.WebViewWrapper;
import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.monitor.WebViewDelegate;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerWebView extends android.webkit.WebView {

    /**
     * Counts only instances made through newInstance; calling a constructor directly does not
     * change it.
     */
    private static final AtomicInteger instanceCount = new AtomicInteger(0);
    
    /**
     * Holds the last client passed to the setter or created by the compat getter, even when the
     * monitor rather than the platform view received it.
     */
    private WebViewClient viewClient;
    private WebChromeClient chromeClient;
    private MonitorConfig monitorConfig;
    /**
     * Attached to this view by init, which every constructor calls, so the monitor is ready before
     * any load or client call.
     */
    private final WebViewWrapper monitor = new WebViewWrapper();
    protected boolean enableIntercept = false;

    /**
     * Status is 0 for the first instance and 1 for later ones; a JSON failure is only logged and
     * nothing is reported.
     */
    private static void reportInitTime(long timeCost, boolean isFirst) {
        JSONObject data = new JSONObject();
        try {
            data.put("webview_init_time", timeCost);
            EventReporter.reportStatusAndDuration("bw_webview_init", isFirst ? 0 : 1, data, null);
        } catch (JSONException e) {
            ByteWebLog.error("ByteWebView", "", e);
        }
    }

    public static InnerWebView newInstance(Context context) {
        // Only the constructor is timed, using uptime so that wall-clock changes cannot skew the
        // duration.
        long start = SystemClock.uptimeMillis();
        InnerWebView inst = new InnerWebView(context);
        long timeCost = SystemClock.uptimeMillis() - start;
        // The count is read before this instance is added, so the very first call sees 0; for
        // example, a third call sees 2 and reports status 1.
        boolean isFirst = (instanceCount.get() == 0);
        reportInitTime(timeCost, isFirst);
        if (isFirst) {
            PageInfo info = inst.getStatInfo();
            if (info != null) {
                info.setFirstWebView(true);
            }
        }
        // Incremented last so that the isFirst check above still sees the count before this
        // instance.
        instanceCount.getAndIncrement();
        return inst;
    }

    public static int getsInstanceCount() {
        return instanceCount.get();
    }

    public WebViewDelegate getWebViewMonitor() {
        return monitor.getController();
    }

    /**
     * Lazily creates a default client and registers it through the overridden setter, so the
     * interception routing applies to it too.
     */
    public WebChromeClient getWebChromeClientCompat() {
        if (chromeClient == null) {
            chromeClient = new WebChromeClient();
            setWebChromeClient(chromeClient);
        }
        return chromeClient;
    }

    public WebViewClient getWebViewClientCompat() {
        if (viewClient == null) {
            viewClient = new WebViewClient();
            setWebViewClient(viewClient);
        }
        return viewClient;
    }

    /**
     * Installs the client directly on the platform view, skipping the monitor and leaving the
     * viewClient field unchanged.
     */
    public void superSetWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void superSetWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    /**
     * Only the immediate parent is checked; a ParentWebView further up the hierarchy is not found.
     */
    private ParentWebView getParentWeb() {
        ViewParent parent = getParent();
        if (parent instanceof ParentWebView) {
            return (ParentWebView) parent;
        }
        return null;
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if (enableIntercept) {
            // A fixed marker stands in for the URL, since inline data has none.
            monitor.onLoadUrl(this, "data");
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (enableIntercept) {
            // The base URL is prefixed so the monitor can tell this load apart from a plain URL
            // load.
            monitor.onLoadUrl(this, "dataWithBaseURL:" + baseUrl);
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        if (enableIntercept) {
            monitor.onLoadUrl(this, url);
        }
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        if (enableIntercept) {
            // A reload is reported as a load of the page's current URL.
            monitor.onLoadUrl(this, getUrl());
        }
        super.reload();
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (enableIntercept) {
            monitor.onLoadUrl(this, url);
        }
        super.postUrl(url, postData);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (enableIntercept) {
            monitor.onLoadUrl(this, url);
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    private void init() {
        monitor.attachWebView(this);
    }

    public InnerWebView(Context context) {
        super(context);
        init();
    }

    public InnerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InnerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // <editor-fold default-state="collapsed" desc="touch event">

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If the parent claims the event, true is returned and the platform dispatch is skipped
        // entirely; otherwise the normal dispatch result is returned.
        boolean dispatch = false;
        ParentWebView parentWeb = getParentWeb();
        if (parentWeb != null) {
            dispatch = parentWeb.interceptTouch(event);
        }
        return !dispatch ? super.dispatchTouchEvent(event) : dispatch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touch = false;
        ParentWebView parentWeb = getParentWeb();
        if (parentWeb != null) {
            // Same pattern as dispatch: a true result from interceptGesture suppresses the
            // platform's own touch handling.
            touch = parentWeb.interceptGesture(event);
        }
        return !touch ? super.onTouchEvent(event) : touch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        ParentWebView parentWeb = getParentWeb();
        if (parentWeb != null) {
            // A true result from interceptHover stands in for the platform's intercept decision.
            intercept = parentWeb.interceptHover(event);
        }
        return !intercept ? super.onInterceptTouchEvent(event) : intercept;
    }

    // </editor-fold>

    // <editor-fold default-state="collapsed" desc="scroll">

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean scroll = false;
        ParentWebView parentWeb = getParentWeb();
        if (parentWeb != null) {
            // When the parent consumes the over-scroll, the platform WebView does not scroll by
            // these deltas.
            scroll = parentWeb.dispatchOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return !scroll ? super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent) : scroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The platform view updates first, so the parent is told about a scroll that has already
        // been applied.
        super.onScrollChanged(l, t, oldl, oldt);
        ParentWebView parentWeb = getParentWeb();
        if (parentWeb != null) {
            parentWeb.onScrollLimit(l, t, oldl, oldt);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        ParentWebView parentWeb = getParentWeb();
        if (parentWeb != null) {
            parentWeb.onOverScrollChanged(scrollX, scrollY, clampedX, clampedY);
        }
    }

    // </editor-fold>

    // <editor-fold default-state="collapsed" desc="draw">

    @Override
    public void draw(Canvas canvas) {
        // The overlay is drawn after the page content, so it appears on top of it.
        super.draw(canvas);
        ParentWebView parentWeb = getParentWeb();
        if (parentWeb != null) {
            parentWeb.drawOverlay(canvas);
        }
    }

    // </editor-fold>

    public boolean getEnableIntercept() {
        return enableIntercept;
    }

    public void setEnableIntercept(boolean enable) {
        // Only affects later calls; clients already registered stay where they were installed.
        enableIntercept = enable;
        monitor.setWebViewFlag(enable);
        ByteWebLog.info("ByteWebView", "enable intercept " + enable);
    }

    public void setMonitorConfig(MonitorConfig config) {
        monitorConfig = config;
        monitor.setMonitorConfig(config);
    }

    public MonitorConfig getMonitorConfig() {
        return monitorConfig;
    }

    public void setEnableIesIntercept(boolean enable) {
        // Changes only the monitor's debug flag and leaves enableIntercept as it is.
        monitor.setDebugEnabled(enable);
        ByteWebLog.info("ByteWebView", "enable ies intercept " + enable);
    }

    public PageInfo getStatInfo() {
        return monitor.getWebViewState();
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // Stored before routing so the compat getter returns this client on either path.
        chromeClient = client;
        if (enableIntercept) {
            // With interception on, the monitor receives the client instead of the platform view.
            monitor.setWebChromeClient(client);
        } else {
            super.setWebChromeClient(client);
        }
    }

    @Override
    public WebChromeClient getWebChromeClient() {
        // Reads the client registered on the platform view rather than the chromeClient field.
        return super.getWebChromeClient();
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Same routing as the chrome client: stored, then given to the monitor or to the platform
        // view.
        viewClient = client;
        if (enableIntercept) {
            monitor.setWebViewClient(client);
        } else {
            super.setWebViewClient(client);
        }
    }

    @Override
    public WebViewClient getWebViewClient() {
        return super.getWebViewClient();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (enableIntercept) {
            // The monitor sees the visibility change before the platform view handles the focus
            // change.
            monitor.onPageVisibility(this, hasWindowFocus);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    // Always allows loading from cache.
    public boolean canLoadCache(String url) {
        // The url argument is never consulted.
        return true;
    }
}
