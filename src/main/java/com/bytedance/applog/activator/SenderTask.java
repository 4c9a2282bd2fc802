/*
 * Uploads stored event packs as a recurring task. runOnce may first log a play_session event.
 * Then, only when the register status is nonzero, it copies the header, lets an optional
 * HeaderUpdater edit the copy, packs stored events with it and calls sendBatch. sendBatch sends
 * the store's pending packs together with the new ones, one request each. It stops at the first
 * busy reply and records every outcome in a single store update. The retry policy can block a send
 * attempt entirely.
 */
package com.bytedance.applog.activator;

import android.os.Bundle;

import com.bytedance.applog.AppLog2;
import com.bytedance.applog.HeaderUpdater;
import com.bytedance.applog.event.DataEvent;
import com.bytedance.applog.event.EventStore;
import com.bytedance.applog.collector.AppConfig;
import com.bytedance.applog.collector.HeaderBuilder;
import com.bytedance.applog.network.RequestBuilder;
import com.bytedance.applog.network.SendResultCodes;
import com.bytedance.applog.policy.RetryPolicy;
import com.bytedance.applog.util.ErrorReporter;
import com.bytedance.applog.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/** 发送事件 */
class SenderTask extends BaseTask {

    private static final long[] intervals = { 10000 };
    private RetryPolicy retryPolicy;

    SenderTask(EventDispatcher owner) {
        super(owner);

        retryPolicy = new RetryPolicy("sender_", owner.getInitConfig());
    }

    private void sendBatch(ArrayList<DataEvent> batch) {
        // While the retry policy disallows sending, nothing is queried or sent.
        if (!retryPolicy.isAllowed()) {
            return;
        }

        ArrayList<DataEvent> finished, retry;
        AppConfig initConfig = dispatcher.getInitConfig();
        EventStore eventStore = dispatcher.getEventStore();
        HeaderBuilder headerBuilder = dispatcher.getHeaderProvider();
        // Stored pending packs come first, followed by the freshly packed ones.
        ArrayList<DataEvent> pending = eventStore.queryPending();

        if (batch != null) {
            pending.addAll(batch);
        }

        if (pending.size() > 0) {
            finished = new ArrayList<>(pending.size());
            retry = new ArrayList<>(pending.size());

            String[] hosts = RequestBuilder.getUris(dispatcher, headerBuilder.getHeader(), false);
            for (DataEvent evt : pending) {
                byte[] datas = evt.data;

                // A pack with no data counts as finished without a request.
                if (datas == null || datas.length <= 0) {
                    finished.add(evt);
                    continue;
                }

                int result = SendResultCodes.send(hosts, datas, initConfig);

                // A busy reply counts as one failure and ends the loop; later packs are left out
                // of both lists.
                if (SendResultCodes.isBusy(result)) {
                    retryPolicy.onFailure();
                    break;
                }

                if (result == 200) {
                    retryPolicy.onSuccess();

                    // Only packs from the fresh batch get this extra store update on success.
                    if (batch != null && batch.contains(evt)) {
                        eventStore.update(evt, true, null, false);
                    }

                    finished.add(evt);
                } else {
                    // Any other code is kept as the pack's status, and the pack goes to retry.
                    evt.status = result;
                    retry.add(evt);
                }
            }

            if (finished.size() > 0 || retry.size() > 0) {
                eventStore.updateSent(finished, retry);
            }

            ErrorReporter.debug(getName() + " " + finished.size()
                    + " " + pending.size(), null);
        }
    }

    @Override
    public boolean runOnce() {
        long now = System.currentTimeMillis();

        SessionMonitor sessionMonitor = dispatcher.getSessionMonitor();
        if (sessionMonitor != null) {
            // A play session bundle, when one exists for now, is logged and flushed before
            // packing.
            Bundle bundles = sessionMonitor.getPlaySession(now, 50000);
            if (bundles != null) {
                AppLog2.onEvent("play_session", bundles);
                AppLog2.flush();
            }
        }

        EventStore eventStore = dispatcher.getEventStore();
        HeaderBuilder headerBuilder = dispatcher.getHeaderProvider();
        // With a zero register status nothing is sent and false is returned; a null header copy is
        // reported and also gives false.
        if (headerBuilder.getRegisterStatus() != 0) {
            JSONObject header = JsonUtil.copy(headerBuilder.getHeader());
            if (header != null) {
                HeaderUpdater updater = AppLog2.getHeaderUpdater();
                if (updater != null) {
                    updater.updateHeader(header);
                }

                ArrayList<DataEvent> channels = eventStore.packEvents(header);
                sendBatch(channels);
                return true;
            }

            ErrorReporter.report(null);
        }
        return false;
    }

    @Override
    protected boolean isRealtime() {
        return true;
    }

    @Override
    protected long[] getIntervals() {
        return intervals;
    }

    @Override
    protected long getTimeout() {
        return dispatcher.getInitConfig().getSendTimeout();
    }

    @Override
    protected String getName() {
        return "sender";
    }
}
