/*
 * Command addressed by event and inst, with a fresh sequence id, a map of common parameters beside
 * the inherited extras, and getters that parse or cast those values. The manager routes parsed
 * commands to listeners by event and remembers sent ones by seq so replies can be matched; genAck
 * builds the matching reply.
 */
package com.bytedance.xplay.ws;

import com.bytedance.xplay.common.api.IJsonConverter;
import com.bytedance.xplay.common.manager.ComponentProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WsChannelCmd extends Ack {
    private Map<String, Object> comm_param;
    private String event;

    WsChannelCmd(String event, String inst) {
        // Each command gets a new random seq, so two commands built from the same event and inst
        // are still distinct pending entries.
        super(BaseCmd.cmdSeqGen());
        this.event = event;
        this.inst = inst;
    }

    public static WsChannelCmd create(String event, String inst) {
        return new WsChannelCmd(event, inst);
    }

    public Ack genAck() {
        // The ack carries only this seq; its inst is "ack" and its extras start unset.
        return new Ack(this.seq);
    }

    public Object getComm(String key) {
        return this.comm_param != null ? this.comm_param.get(key) : null;
    }

    public int getCommInt(String key, int defaultValue) {
        int result = defaultValue;
        if (this.comm_param != null) {
            Object obj = this.comm_param.get(key);
            if (obj != null) {
                // Parses the value's string form, so an Integer 5, Long 5 or String "5" all yield
                // 5; a non-numeric value or a Double such as 5.0 throws NumberFormatException.
                result = Integer.parseInt(obj.toString());
            }
        }
        return result;
    }

    public long getCommLong(String key, long defaultValue) {
        long result = defaultValue;
        if (this.comm_param != null) {
            Object obj = this.comm_param.get(key);
            if (obj != null) {
                // Same parsing as getCommInt with long range: "9000000000" works here but would
                // throw there.
                result = Long.parseLong(obj.toString());
            }
        }
        return result;
    }

    public String getCommString(String key) {
        // A non-String value throws ClassCastException to the caller.
        return this.comm_param != null ? (String) this.comm_param.get(key) : null;
    }

    public String getEvent() {
        return this.event;
    }

    public String getInst() {
        return this.inst;
    }

    public WsChannelCmd putComm(String key, Object value) {
        if (this.comm_param == null) {
            this.comm_param = new HashMap<>();
        }
        this.comm_param.put(key, value);
        return this;
    }

    public WsChannelCmd putComm(Map<String, ? extends Object> map) {
        if (this.comm_param == null) {
            this.comm_param = new HashMap<>();
        }
        this.comm_param.putAll(map);
        return this;
    }

    public WsChannelCmd setEvent(String event) {
        this.event = event;
        return this;
    }

    public WsChannelCmd setInst(String inst) {
        this.inst = inst;
        return this;
    }

    @Override
    public String toJson() {
        IJsonConverter jsonConverter = ComponentProvider.getInstance().getConverter();
        if (jsonConverter == null) {
            return new JSONObject().toString();
        }
        if (this.comm_param == null) {
            // Both maps are set to empty ones when null before conversion, so the converter sees
            // maps rather than null.
            this.comm_param = Collections.emptyMap();
        }
        if (this.extra == null) {
            this.extra = Collections.emptyMap();
        }
        return jsonConverter.toJson(this);
    }
}
