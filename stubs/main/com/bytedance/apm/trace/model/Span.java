// Stand-in for the APM SDK's span: a named stretch of time inside a trace, from its creation to end().
package com.bytedance.apm.trace.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Span {
    private final String name;
    private final String parent;
    private final long start;
    private long end = -1;

    public Span(String name, String parent) {
        this.name = name;
        this.parent = parent;
        this.start = System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public synchronized void end() {
        if (end < 0) {
            end = System.currentTimeMillis();
        }
    }

    public synchronized boolean isEnded() {
        return end >= 0;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("parent", parent);
        json.put("start", start);
        json.put("end", end);
        json.put("duration", end - start);
        return json;
    }

}
