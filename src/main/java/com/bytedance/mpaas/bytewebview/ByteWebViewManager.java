package com.bytedance.mpaas.bytewebview;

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

    private ByteWebViewManager() {

    }

    /**
     * Does nothing at present; WebViewBridgeInitializer still calls it during bridge setup.
     */
    public void prepare() {
    }
}
