/*
 * Wraps one source of header fields: collect calls the subclass's fillDeviceInfo, turns its
 * failures into a false result, and tells the builder whether the header may count as ready.
 */
package com.bytedance.applog.collector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One part of the request header. A required part that fails leaves the header not ready; a part
 * collected once is not collected again.
 */
public abstract class BaseHeaderCollector {
    private final boolean required;
    private final boolean once;
    /**
     * Holds the outcome of the last fill; with once set, a true here skips every later fill.
     */
    private boolean collected;

    protected BaseHeaderCollector(boolean required, boolean once) {
        this.required = required;
        this.once = once;
    }

    protected abstract boolean fillDeviceInfo(JSONObject json) throws JSONException, SecurityException;

    /** Fills its part into json; false only when a required part could not be collected. */
    boolean collect(JSONObject json) {
        if (once && collected) {
            return true;
        }
        try {
            collected = fillDeviceInfo(json);
        } catch (JSONException | RuntimeException e) {
            collected = false;
        }
        // Example: a required part that threw gives false, while an optional part that threw still
        // gives true.
        return collected || !required;
    }
}
