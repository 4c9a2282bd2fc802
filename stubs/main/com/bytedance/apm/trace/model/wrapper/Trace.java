// Stand-in for the APM SDK's trace: a named run with spans and tags. end() reports it to the
// monitor (service = its name) with each ended span's start, end and duration; cancel() drops it.
package com.bytedance.apm.trace.model.wrapper;

import com.bytedance.apm.monitor.AppMonitor;
import com.bytedance.apm.trace.model.ReportPolicy;
import com.bytedance.apm.trace.model.Span;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Trace {
    private final String name;
    private final ReportPolicy policy;
    private final TraceMode mode;
    private final List<Span> spans = new ArrayList<>();
    private final JSONObject tags = new JSONObject();
    private long start;
    private boolean open;

    Trace(String name, ReportPolicy policy, TraceMode mode) {
        this.name = name;
        this.policy = policy;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public synchronized void start() {
        start = System.currentTimeMillis();
        open = true;
    }

    public synchronized Span createSpan(String spanName) {
        return createSpan(spanName, null);
    }

    public synchronized Span createSpan(String spanName, String parent) {
        Span span = new Span(spanName, parent);
        spans.add(span);
        return span;
    }

    public synchronized void addTag(String key, String value) {
        try {
            tags.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void end() {
        if (!open) {
            return;
        }
        open = false;
        TraceFactory.finished(this);
        try {
            JSONObject event = new JSONObject();
            event.put("service", name);
            event.put("start", start);
            event.put("duration", System.currentTimeMillis() - start);
            event.put("tags", tags);
            JSONArray list = new JSONArray();
            for (Span span : spans) {
                if (span.isEnded()) {
                    list.put(span.toJson());
                }
            }
            event.put("spans", list);
            AppMonitor.getInstance().report(event);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void cancel() {
        open = false;
        TraceFactory.finished(this);
    }
}
