/*
 * Receives client events through the k_2 overrides. Download outcomes become DownloadCallback
 * calls, and other events become log lines and status reports. It shares the callbacks map passed
 * in by GeckoManager, looks entries up by the value of packageInfo.a(), and passes that same value
 * on as the channel. Debug messages are gated on ByteWebConfig.isDebug(), while failures are
 * always logged as errors.
 */
package com.bytedance.bytewebview.offline;

import com.bytedance.bytewebview.config.ByteWebConfig;
import com.bytedance.bytewebview.log.ByteWebLog;
import com.bytedance.bytewebview.monitor.EventReporter;
import com.bytedance.ies.geckoclient.a.a_2;
import com.bytedance.ies.geckoclient.k_2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class GeckoEventListener implements k_2 {

    /**
     * Weak references keyed by channel; a callback whose referent has been collected is silently
     * skipped.
     */
    private final ConcurrentHashMap<String, WeakReference<DownloadCallback>> callbacks;

    public GeckoEventListener(ConcurrentHashMap<String, WeakReference<DownloadCallback>> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void a(List localPackages) {
        if (ByteWebConfig.getInstance().isDebug()) {
            ByteWebLog.debug("GeckoListener", "onLocalInfoUpdate");
        }
    }

    @Override
    public void b(int i, a_2 packageInfo) {
        // Null package info skips the callback lookup but still reaches the debug log, which then
        // prints null for the channel.
        if (packageInfo != null) {
            if (this.callbacks.containsKey(packageInfo.a())) {
                // get can still return null if the entry is removed between containsKey and get,
                // so the null check is needed.
                WeakReference<DownloadCallback> weakReference = this.callbacks.get(packageInfo.a());
                if (weakReference != null) {
                    DownloadCallback callback = weakReference.get();
                    if (callback != null) {
                        callback.onSuccess(packageInfo.a());
                    }
                }
            }
        }
        if (ByteWebConfig.getInstance().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("onDownloadPackageSuccess: id ");
            sb.append(i);
            sb.append(" channel:");
            sb.append(packageInfo != null ? packageInfo.a() : null);
            ByteWebLog.debug("GeckoListener", sb.toString());
        }
    }

    @Override
    public void a() {
        if (ByteWebConfig.getInstance().isDebug()) {
            ByteWebLog.debug("GeckoListener", "onCheckServerVersionSuccess");
        }
        // Reports status 1 for this event name; the failure path below reports 0 under the same
        // name.
        EventReporter.reportStatusRate("bw_gecko_check_server_version", 1, null);
    }

    @Override
    public void a(Exception e) {
        ByteWebLog.error("GeckoListener", "onCheckServerVersionFail ", e);
        EventReporter.reportStatusRate("bw_gecko_check_server_version", 0, null);
    }

    @Override
    public void a(int i, a_2 packageInfo, Exception e) {
        // Same lookup as the success path but calls onFail; the error log below runs whether or
        // not debug mode is on.
        if (packageInfo != null) {
            if (this.callbacks.containsKey(packageInfo.a())) {
                WeakReference<DownloadCallback> weakReference = this.callbacks.get(packageInfo.a());
                if (weakReference != null) {
                    DownloadCallback callback = weakReference.get();
                    if (callback != null) {
                        callback.onFail(packageInfo.a());
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onDownloadPackageFail: id ");
        sb.append(i);
        sb.append(" channel:");
        sb.append(packageInfo != null ? packageInfo.a() : null);
        ByteWebLog.error("GeckoListener", sb.toString(), e);
    }

    @Override
    public void b(int i, a_2 packageInfo, Exception e) {
        StringBuilder sb = new StringBuilder();
        sb.append("onActivatePackageFail: id ");
        sb.append(i);
        sb.append(" channel:");
        sb.append(packageInfo != null ? packageInfo.a() : null);
        ByteWebLog.error("GeckoListener", sb.toString(), e);
    }

    @Override
    public void a(int i, a_2 packageInfo) {
        if (ByteWebConfig.getInstance().isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("onActivatePackageSuccess: id ");
            sb.append(i);
            sb.append(" channel:");
            sb.append(packageInfo != null ? packageInfo.a() : null);
            ByteWebLog.debug("GeckoListener", sb.toString());
        }
    }

}
