/*
 * A FrameLayout that hosts a platform android.webkit.WebView as a child and forwards many calls to
 * it. When no child is held it returns a fallback such as null, 0, 1 or false. The context
 * constructors take the child from WebViewPool, and the other constructor is handed one.
 * setWebView swaps the child in and rebuilds the settings wrapper. reset hands the child to the
 * template manager or back to the pool and clears the per-child state. Detaching from the window
 * pauses the child and turns JavaScript off, and the next attach undoes both. Size changes of this
 * container are copied onto the child's layout params.
 */
package com.bytedance.bytewebview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStructure;
import android.view.accessibility.AccessibilityNodeProvider;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bytedance.bytewebview.monitor.MonitorConfig;
import com.bytedance.bytewebview.monitor.PageInfo;
import com.bytedance.bytewebview.pool.WebViewPool;
import com.bytedance.bytewebview.template.TemplateWebViewManager;

import java.lang.reflect.Method;

public class WebView extends FrameLayout implements WebViewHook, ParentWebView, View.OnLayoutChangeListener {
    /**
     * The hosted child. It is null after reset until setWebView runs again, which is why most
     * delegates check it first.
     */
    private android.webkit.WebView webView;
    /**
     * Used only by the pre-Android-O branch of getInnerWebChromeClient, where the platform has no
     * getter. It is cleared when the child is released.
     */
    private android.webkit.WebChromeClient innerWebChromeClient;
    /**
     * Used only by the pre-Android-O branch of getInnerWebViewClient. It is cleared when the child
     * is released.
     */
    private android.webkit.WebViewClient innerWebViewClient;
    /**
     * Stored and returned as is. Nothing in this class installs it on the child, and reset keeps
     * it.
     */
    private com.bytedance.bytewebview.WebViewClientBase webViewClient;

    /**
     * Stored and returned as is. Like webViewClient, it is kept across reset.
     */
    private com.bytedance.bytewebview.WebChromeCallback webChromeClient;
    /**
     * Cached wrapper around the child's settings. setWebView or getSettings builds it, and
     * releaseWebView clears it.
     */
    private com.bytedance.bytewebview.WebSettingsWrapper settings;

    private boolean pooled = false;

    /**
     * Whether JavaScript was on when pauseWebView turned it off.
     */
    private boolean javaScriptEnabledBeforePause;

    /**
     * Mirror of pauseWebView: resumes the child and turns JavaScript back on if it was on. A child
     * without settings is only resumed.
     */
    private void resumeWebView(android.webkit.WebView webView) {
        // The child is resumed even when it has no settings. The JavaScript flag is restored only
        // when settings exist, the same case in which pauseWebView saved it.
        webView.onResume();
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(javaScriptEnabledBeforePause);
        }
    }

    /**
     * Pauses the child, saves its JavaScript flag and then turns JavaScript off, so scripts stop
     * while the view is detached. If the child has no settings, nothing is saved or changed.
     */
    private void pauseWebView(android.webkit.WebView webView) {
        webView.onPause();
        if (webView.getSettings() != null) {
            // The flag must be read before it is turned off. Saving it afterwards would always
            // record false, and resume would leave scripts disabled.
            javaScriptEnabledBeforePause = webView.getSettings().getJavaScriptEnabled();
            webView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * Set by onDetachedFromWindow after a pause and cleared on the next attach, so a resume only
     * ever follows a pause done by this view.
     */
    private boolean resumeOnAttach;

    /**
     * Wraps a child that already exists. With immediate false the child is only stored: it is not
     * added as a view, no settings wrapper is built, and unlike init no layout listener is
     * registered.
     */
    public WebView(android.webkit.WebView webView, boolean immediate) {
        super(webView.getContext());
        this.webView = webView;
        if (immediate) {
            setWebView(webView);
        }
    }

    /**
     * Each context constructor runs init, which takes the child from WebViewPool.
     */
    public WebView(Context context) {
        super(context);
        init();
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean interceptTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean interceptGesture(MotionEvent deviceEvent) {
        return false;
    }

    @Override
    public boolean interceptHover(MotionEvent event) {
        return false;
    }

    @Override
    public void onScrollLimit(int deltaX, int deltaY, int rangeX, int rangeY) {
    }

    @Override
    public void onOverScrollChanged(int deltaX, int deltaY, boolean left, boolean top) {
    }

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public boolean dispatchOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
    }

    private void init() {
        // Taken before the pool call, so the navigation start recorded below includes the time
        // spent getting the child.
        long startTime = SystemClock.uptimeMillis();
        android.webkit.WebView webView = WebViewPool.getInstance().obtain(getContext());
        setWebView(webView);
        // Only an InnerWebView child gets interception switched on and a navigation start time. A
        // plain platform WebView from the pool skips both.
        if (webView instanceof InnerWebView) {
            InnerWebView ww = (InnerWebView) webView;
            ww.setEnableIntercept(true);
            PageInfo si = ww.getStatInfo();
            if (si != null) {
                si.setNavStart(startTime);
            }
        }
        // The container listens to its own layout so onLayoutChange can push each new size to the
        // child.
        addOnLayoutChangeListener(this);
    }

    public void setWebView(android.webkit.WebView webView) {
        // The previous child is taken out without forcing a layout pass. It is not destroyed or
        // returned to the pool here.
        if (this.webView != null) {
            removeViewInLayout(this.webView);
        }
        this.webView = webView;
        if (this.webView.getSettings() != null) {
            settings = new WebSettingsWrapper(this.webView.getSettings());
        }
        addView(webView);
    }

    @Override
    public void autofill(SparseArray<AutofillValue> values) {
        super.autofill(values);
    }

    public void reset() {
        // Releases the child first, then asks for a new layout and a redraw so the now-empty
        // container is shown.
        releaseWebView();
        requestLayout();
        invalidate();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return webView != null && webView.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return webView != null && webView.canScrollVertically(direction);
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        try {
            // The compute*Scroll* methods are protected on View, so each one is looked up by name
            // on the child and invoked reflectively. Any exception prints its stack trace and
            // makes the result -1, so -1 signals failure rather than a real extent.
            Method m = com.bytedance.bytewebview.util.ReflectionUtils.findMethod(webView, "computeHorizontalScrollExtent");
            m.setAccessible(true);
            return (int) m.invoke(webView, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        try {
            // Same reflective lookup as computeHorizontalScrollExtent, with -1 on any exception.
            Method m = com.bytedance.bytewebview.util.ReflectionUtils.findMethod(webView, "computeHorizontalScrollOffset");
            m.setAccessible(true);
            return (int) m.invoke(webView, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        try {
            // Same reflective lookup as computeHorizontalScrollExtent, with -1 on any exception.
            Method m = com.bytedance.bytewebview.util.ReflectionUtils.findMethod(webView, "computeHorizontalScrollRange");
            m.setAccessible(true);
            return (int) m.invoke(webView, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void computeScroll() {
        if (webView != null) {
            // Lets the child advance its own scroller. scrollTo and scrollBy also move the child,
            // not this container.
            webView.computeScroll();
        }
    }

    @Override
    protected int computeVerticalScrollExtent() {
        try {
            // The three vertical methods repeat the horizontal reflective pattern, with -1 on any
            // exception.
            Method m = com.bytedance.bytewebview.util.ReflectionUtils.findMethod(webView, "computeVerticalScrollExtent");
            m.setAccessible(true);
            return (int) m.invoke(webView, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        try {
            Method m = com.bytedance.bytewebview.util.ReflectionUtils.findMethod(webView, "computeVerticalScrollOffset");
            m.setAccessible(true);
            return (int) m.invoke(webView, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    protected int computeVerticalScrollRange() {
        try {
            Method m = com.bytedance.bytewebview.util.ReflectionUtils.findMethod(webView, "computeVerticalScrollRange");
            m.setAccessible(true);
            return (int) m.invoke(webView, new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View findFocus() {
        return super.findFocus();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return super.getAccessibilityClassName();
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider() {
        return super.getAccessibilityNodeProvider();
    }

    public SslCertificate getCertificate() {
        return webView != null ? webView.getCertificate() : null;
    }

    public int getContentHeight() {
        return webView != null ? webView.getContentHeight() : 0;
    }

    public Bitmap getFavicon() {
        return webView != null ? webView.getFavicon() : null;
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    public HitTestResultWrapper getHitTestResult() {
        // A new wrapper is built on every call, so two calls never return the same object.
        return webView != null ? new HitTestResultWrapper(webView.getHitTestResult()) : null;
    }

    /**
     * Lookup order: an InnerWebView answers through its compat getter. Otherwise, on Android O and
     * later, the platform getter is used. Otherwise the value last passed to
     * setInnerWebChromeClient is returned, possibly null. Example: a plain platform child on API
     * 24 returns the stored field.
     */
    public WebChromeClient getInnerWebChromeClient() {
        if (webView == null) {
            return null;
        }
        if (webView instanceof InnerWebView) {
            return ((InnerWebView) webView).getWebChromeClientCompat();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return webView.getWebChromeClient();
        }
        return innerWebChromeClient;
    }

    /**
     * Same three-step lookup as getInnerWebChromeClient. The stored field is consulted only below
     * Android O, for a child that is not an InnerWebView.
     */
    public WebViewClient getInnerWebViewClient() {
        if (webView == null) {
            return null;
        }
        if (webView instanceof InnerWebView) {
            return ((InnerWebView) webView).getWebViewClientCompat();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return webView.getWebViewClient();
        }
        return innerWebViewClient;
    }

    public MonitorConfig getMonitorConfig() {
        // Only an InnerWebView carries a monitor config. Any other child, or no child, gives null.
        return webView instanceof InnerWebView ? ((InnerWebView) webView).getMonitorConfig() : null;
    }

    public String getOriginalUrl() {
        return webView != null ? webView.getOriginalUrl() : null;
    }

    public int getProgress() {
        return webView != null ? webView.getProgress() : 0;
    }

    public boolean getRendererPriorityWaivedWhenNotVisible() {
        return webView != null ? webView.getRendererPriorityWaivedWhenNotVisible() : false;
    }

    public int getRendererRequestedPriority() {
        return webView != null ? webView.getRendererRequestedPriority() : 0;
    }

    public float getScale() {
        // The no-child fallback is 1, the unzoomed scale, rather than 0.
        return webView != null ? webView.getScale() : 1;
    }

    @Override
    public float getScaleX() {
        // Reports the child's scale rather than this container's own, or 1 when there is no child.
        return webView != null ? webView.getScaleX() : 1;
    }

    @Override
    public float getScaleY() {
        return webView != null ? webView.getScaleY() : 1;
    }

    /**
     * Returns the cached wrapper if there is one. Otherwise it builds and caches one from the
     * child's settings. It returns null when there is no child or the child has no settings, so
     * after reset it stays null until a new child is set.
     */
    public WebSettingsWrapper getSettings() {
        if (settings != null) {
            return settings;
        }
        if (webView == null || webView.getSettings() == null) {
            return null;
        }
        settings = new WebSettingsWrapper(webView.getSettings());
        return settings;
    }

    public PageInfo getStatInfo() {
        // Only an InnerWebView has stat info. Other children give null.
        return webView instanceof InnerWebView ? ((InnerWebView) webView).getStatInfo() : null;
    }

    public TextClassifier getTextClassifier() {
        return webView != null ? webView.getTextClassifier() : null;
    }

    public String getTitle() {
        return webView != null ? webView.getTitle() : null;
    }

    public String getUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    public WebChromeCallback getWebChromeClient() {
        return webChromeClient;
    }

    public int getWebScrollX() {
        // Read from the child, because scrolling is applied to the child rather than the
        // container.
        return webView != null ? webView.getScrollX() : 0;
    }

    public int getWebScrollY() {
        return webView != null ? webView.getScrollY() : 0;
    }

    public android.webkit.WebView getWebView() {
        return webView;
    }

    public WebViewClientBase getWebViewClient() {
        return webViewClient;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only after a pause done by onDetachedFromWindow. A first attach leaves the child
        // as it is.
        if (resumeOnAttach) {
            if (webView != null) {
                resumeWebView(webView);
            }
            // Cleared even when there is no child to resume, so one pause leads to at most one
            // resume attempt.
            resumeOnAttach = false;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return super.onCreateInputConnection(outAttrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // While off screen the child is paused and scripts are off. The flag tells the next attach
        // to undo this.
        if (webView != null) {
            pauseWebView(webView);
            resumeOnAttach = true;
        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        return super.onDragEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return super.onGenericMotionEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        return super.onHoverEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in width or height counts, so a pure move is ignored. Example: bounds
        // going from 0,0,100,200 to 10,10,110,210 keep 100 by 200 and change nothing.
        if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
            android.webkit.WebView wv = getWebView();
            if (wv != null) {
                // If the child has no layout params, its size is not pushed.
                ViewGroup.LayoutParams vl = wv.getLayoutParams();
                if (vl != null) {
                    // Exact pixel sizes replace any MATCH_PARENT that setLayoutParams gave the
                    // child.
                    vl.width = right - left;
                    vl.height = bottom - top;
                    wv.setLayoutParams(vl);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onProvideAutofillVirtualStructure(ViewStructure structure, int flags) {
        super.onProvideAutofillVirtualStructure(structure, flags);
    }

    @Override
    public void onProvideVirtualStructure(ViewStructure structure) {
        super.onProvideVirtualStructure(structure);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        return super.onTrackballEvent(event);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public boolean performLongClick() {
        return super.performLongClick();
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rectangle, boolean immediate) {
        return super.requestChildRectangleOnScreen(child, rectangle, immediate);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (webView != null) {
            webView.scrollBy(x, y);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        if (webView != null) {
            webView.scrollTo(x, y);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public void setCertificate(SslCertificate certificate) {
        if (webView != null) {
            webView.setCertificate(certificate);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    public void setEnableIntercept(boolean enable) {
        // Ignored for a child that is not an InnerWebView, and when there is no child.
        if (webView instanceof InnerWebView) {
            ((InnerWebView) webView).setEnableIntercept(enable);
        }
    }

    public void setFindListener(FindResultCallback findListener) {
        if (webView != null) {
            // The callback is not given to the child directly. It is wrapped together with a
            // reference to this container.
            webView.setFindListener(new FindListenerWrapper(this, findListener));
        }
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        if (webView != null) {
            webView.setHorizontalScrollBarEnabled(enable);
        }
    }

    @Deprecated
    public void setHorizontalScrollbarOverlay(boolean overlay) {
        if (webView != null) {
            webView.setHorizontalScrollbarOverlay(overlay);
        }
    }

    public void setInitialScale(int scaleInPercent) {
        if (webView != null) {
            webView.setInitialScale(scaleInPercent);
        }
    }

    public void setInnerWebChromeClient(WebChromeClient client) {
        // Only stores the client for the pre-O branch of getInnerWebChromeClient. It is not
        // installed on the child.
        innerWebChromeClient = client;
    }

    public void setInnerWebViewClient(WebViewClient client) {
        // Only stores the client for the pre-O branch of getInnerWebViewClient. It is not
        // installed on the child.
        innerWebViewClient = client;
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {
        super.setLayerType(layerType, paint);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // The container takes the caller's params, and the child is set to MATCH_PARENT both ways
        // so it fills the container. onLayoutChange later replaces this with exact sizes.
        super.setLayoutParams(params);
        if (webView != null) {
            webView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setMapTrackballToArrowKeys(boolean mapTrackballToArrowKeys) {
        if (webView != null) {
            webView.setMapTrackballToArrowKeys(mapTrackballToArrowKeys);
        }
    }

    public void setMonitorConfig(MonitorConfig config) {
        // Ignored unless the child is an InnerWebView.
        if (webView instanceof InnerWebView) {
            ((InnerWebView) webView).setMonitorConfig(config);
        }
    }

    public void setNetworkAvailable(boolean networkUp) {
        if (webView != null) {
            webView.setNetworkAvailable(networkUp);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // The listener goes on the child, which receives the touches. The container's own
        // long-click listener is left unset.
        if (webView != null) {
            webView.setOnLongClickListener(l);
        }
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        if (webView != null) {
            webView.setOverScrollMode(overScrollMode);
        }
    }

    public void setPictureListener(WebViewPictureCallback listener) {
        if (webView != null) {
            webView.setPictureListener(new PictureListenerWrapper(this, listener));
        }
    }

    @Override
    public void setScrollBarStyle(int style) {
        if (webView != null) {
            webView.setScrollBarStyle(style);
        }
    }

    public void setTextClassifier(TextClassifier textClassifier) {
        if (webView != null) {
            webView.setTextClassifier(textClassifier);
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enable) {
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(enable);
        }
    }

    @Deprecated
    public void setVerticalScrollbarOverlay(boolean overlay) {
        if (webView != null) {
            webView.setVerticalScrollbarOverlay(overlay);
        }
    }

    public void setWebChromeClient(WebChromeCallback client) {
        this.webChromeClient = client;
    }

    public void setWebViewClient(com.bytedance.bytewebview.WebViewClientBase client) {
        this.webViewClient = client;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return super.shouldDelayChildPressedState();
    }

    public void destroyWebView() {
        // Destroys the child but neither clears the field nor removes it from the layout. Only
        // reset drops the reference.
        if (webView != null) {
            webView.destroy();
        }
    }

    private void releaseWebView() {
        // A second reset does nothing, because the field is already null.
        if (webView == null) {
            return;
        }
        // The child is removed from this container before it is handed on, so the receiver gets it
        // with no parent.
        removeViewInLayout(webView);
        // pooled picks the destination: true reloads the default template into the child, and
        // false recycles it to WebViewPool.
        if (pooled) {
            TemplateWebViewManager.getInstance().loadTemplateDefault(webView);
        } else {
            WebViewPool.getInstance().recycle(webView);
        }
        // Per-child state is dropped, so getters fall back to their defaults. webViewClient and
        // webChromeClient are kept.
        webView = null;
        settings = null;
        innerWebViewClient = null;
        innerWebChromeClient = null;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Added only to the current child. A child set later through setWebView does not receive
        // the object from this class.
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    public static class HitTestResultWrapper {
        private android.webkit.WebView.HitTestResult hitTestResult;

        public HitTestResultWrapper(android.webkit.WebView.HitTestResult hitTestResult) {
            this.hitTestResult = hitTestResult;
        }
    }

    @Deprecated
    public interface WebViewPictureCallback {
        @Deprecated
        void onNewPicture(android.webkit.WebView webView, Picture picture);
    }

    /**
     * The arguments follow the platform find listener: the index of the active match, the total
     * number of matches, and whether counting has finished.
     */
    public interface FindResultCallback {
        void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
    }
}
