// Stand-in for the AppLog SDK's HTTP client that an app may hand in through InitConfig.
package com.bytedance.applog.net;

import java.util.Map;

public interface NetworkClient {
    String get(String url, Map<String, String> headers) throws NetworkException;

    String post(String url, byte[] data, Map<String, String> headers) throws NetworkException;

    String post(String url, byte[] data, String contentType) throws NetworkException;
}
