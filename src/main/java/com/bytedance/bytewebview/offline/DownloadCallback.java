/*
 * Receives the channel string when GeckoEventListener reports that channel's download as failed or
 * succeeded.
 */
package com.bytedance.bytewebview.offline;

public interface DownloadCallback {

    void onFail(String channel);

    void onSuccess(String channel);
}
