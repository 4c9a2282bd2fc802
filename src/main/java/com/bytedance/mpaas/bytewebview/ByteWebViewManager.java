package com.bytedance.mpaas.bytewebview;

import com.bytedance.bytewebview.config.ByteWebConfig;

/**
 * Lazy singleton: the holder class is loaded, and the instance created, on the first getInstance
 * call.
 */
public class ByteWebViewManager {

    private static class InstanceHolder {
        public static ByteWebViewManager INSTANCE = new ByteWebViewManager();
    }

    public static final ByteWebViewManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean enabled;

    private ByteWebViewManager() {

    }

    /**
     * Whether the WebView SDK hands page events to the WebView monitor; applied by init.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void init() {
        ByteWebConfig.getInstance().setMonitorEnabled(enabled);
    }

    /**
     * Does nothing at present; WebViewBridgeInitializer still calls it during bridge setup.
     */
    public void prepare() {
    }
}
