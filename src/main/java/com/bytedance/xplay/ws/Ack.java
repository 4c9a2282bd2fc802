/*
 * Models a reply to a websocket command: it carries the command's seq with inst fixed to "ack", an
 * optional map of extra values, and on the receiving side the request it answers. Typed getters
 * read extras back and fall back to null or a default when the map, key or type does not match.
 * toJson serializes the whole object through the shared converter.
 */
package com.bytedance.xplay.ws;

import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.manager.ComponentProvider;
import com.bytedance.xplay.common.monitor.MonitorLogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Ack extends BaseCmd {
    private static final String TAG = "Ack";
    public static final String WS_ACK = "ack";
    /**
     * Created lazily by putExtra and stays null until something is put; every getter treats null
     * as "no value".
     */
    protected Map<String, Object> extra;
    /**
     * Transient, so Java serialization and converters honoring the modifier skip it; the manager
     * sets it after parsing to the pending command whose seq matches.
     */
    private transient WsChannelCmd req;

    /**
     * Within this package, WsChannelCmd.genAck builds one from the request's seq so the reply can
     * be matched.
     */
    Ack(String seq) {
        this.inst = WS_ACK;
        this.seq = seq;
    }

    public Object getExtra(String key) {
        if (this.extra == null) {
            return null;
        }
        Object obj = this.extra.get(key);
        try {
            // The cast accepts only String values: any other type throws, is logged and yields
            // null, so a stored number comes back as null here.
            return (String) obj;
        } catch (ClassCastException e) {
            MonitorLogger.logWarning(TAG, "getExtra: " + key + ", " + e.getMessage());
            return null;
        }
    }

    public double getExtraDouble(String key, double defaultValue) {
        if (this.extra == null) {
            return defaultValue;
        }
        Object obj = this.extra.get(key);
        if (obj == null) {
            return defaultValue;
        }
        try {
            // Requires a boxed Double exactly; an Integer stored under the key fails the cast and
            // returns defaultValue rather than being widened.
            return ((Double) obj).doubleValue();
        } catch (ClassCastException e) {
            MonitorLogger.logWarning(TAG, "getExtra: " + key + ", " + e.getMessage());
            return defaultValue;
        }
    }

    public int getExtraInt(String key, int defaultValue) {
        if (this.extra == null) {
            return defaultValue;
        }
        Object obj = this.extra.get(key);
        if (obj == null) {
            return defaultValue;
        }
        try {
            // Likewise only an Integer passes; a Long or Double value returns defaultValue.
            return ((Integer) obj).intValue();
        } catch (ClassCastException e) {
            MonitorLogger.logWarning(TAG, "getExtra: " + key + ", " + e.getMessage());
            return defaultValue;
        }
    }

    public long getExtraLong(String key, long defaultValue) {
        if (this.extra == null) {
            return defaultValue;
        }
        Object obj = this.extra.get(key);
        if (obj == null) {
            return defaultValue;
        }
        try {
            return ((Long) obj).longValue();
        } catch (ClassCastException e) {
            MonitorLogger.logWarning(TAG, "getExtra: " + key + ", " + e.getMessage());
            return defaultValue;
        }
    }

    public String getExtraString(String key) {
        // Unlike getExtra, a non-String value here throws ClassCastException to the caller.
        return this.extra != null ? (String) this.extra.get(key) : null;
    }

    public WsChannelCmd getReq() {
        return this.req;
    }

    /**
     * Returns this so puts can be chained; a later put for the same key replaces the earlier
     * value.
     */
    public Ack putExtra(String key, Object value) {
        if (this.extra == null) {
            this.extra = new HashMap<>();
        }
        this.extra.put(key, value);
        return this;
    }

    public Ack putExtra(Map<String, ? extends Object> map) {
        if (this.extra == null) {
            this.extra = new HashMap<>();
        }
        this.extra.putAll(map);
        return this;
    }

    public void setReq(WsChannelCmd wsChannelCmd) {
        this.req = wsChannelCmd;
    }

    @Override
    public String toJson() {
        IJsonConverter jsonConverter = ComponentProvider.getInstance().getConverter();
        if (jsonConverter == null) {
            // Without a converter the ack becomes an empty JSON object, "{}", not the base class's
            // inst/seq form.
            return new JSONObject().toString();
        }
        if (this.extra == null) {
            // A null map is replaced with an empty one before conversion, so the converter sees a
            // map rather than null.
            this.extra = Collections.emptyMap();
        }
        return jsonConverter.toJson(this);
    }
}
