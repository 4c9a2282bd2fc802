// Stand-in for the WebView monitor SDK's settings; the WebView SDK only carries them
// (InitConfig.monitorConfig).
package com.bytedance.android.monitor.webview;

public class b_2 {
    public static class a_2 {
    }
}
