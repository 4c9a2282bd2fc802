package com.bytedance.bytewebview.common;

/**
 * Remote settings of the WebView SDK that InitConfig carries; none are read yet.
 */
public class SdkSettings {
}
