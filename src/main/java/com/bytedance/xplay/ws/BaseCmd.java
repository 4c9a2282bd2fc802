/*
 * Base for websocket commands: holds the instruction name and sequence id, generates new ids, and
 * offers a minimal JSON form with just those two fields.
 */
package com.bytedance.xplay.ws;

import com.bytedance.xplay.common.model.BaseModel;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCmd implements BaseModel {
    private static final String SEQ_PREFIX = "1_";
    protected String inst;
    protected String seq;

    public static String cmdSeqGen() {
        // Prefixes a random UUID, giving "1_" plus 36 characters; WsChannelManager keys pending
        // commands by this value.
        return new StringBuilder(SEQ_PREFIX).append(UUID.randomUUID().toString()).toString();
    }

    public String getSeq() {
        return this.seq;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("inst", this.inst);
            json.put("seq", this.seq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
