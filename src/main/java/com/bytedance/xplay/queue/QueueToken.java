/*
 * Represents one client's entry in one game queue. It pairs the user and game with the game's
 * queue info and channel target, and carries the state and JSON payload that the queue manager
 * updates. Rank, wait and expiry are read through the same QueueInfo object the game holds, so
 * changes the manager makes via getQueueInfo show in the getters. An entry starts in ERROR with an
 * empty payload until an ack or server command changes it.
 */
package com.bytedance.xplay.queue;

import com.bytedance.xplay.base.GameInfo;
import com.bytedance.xplay.common.model.QueueInfo;
import com.bytedance.xplay.common.util.Preconditions;
import com.bytedance.xplay.ws.WsTarget;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QueueToken implements QueueTicket {
    private Map<String, Object> extraParams;
    private GameInfo gameInfo;
    /**
     * Holds the JSON from errorJson once the manager sets it and stays empty until then.
     */
    private String pendingPayload;
    private QueueInfo queueInfo;
    private QueueState state;
    private UserToken user;
    private WsTarget wsTarget;

    public QueueToken(UserToken user, GameInfo gameInfo) {
        this.user = user;
        this.gameInfo = gameInfo;
        queueInfo = gameInfo.getQueueInfo();
        Preconditions.requireNonNull(queueInfo);
        wsTarget = new WsTarget(queueInfo.getQueue(), queueInfo.getServiceId(), queueInfo.getMethodId());
        // Starting in ERROR means an entry whose join was never acknowledged reads as failed.
        state = QueueState.ERROR;
        pendingPayload = "";
    }

    @Override
    public String getPayload() {
        return pendingPayload;
    }

    @Override
    public long getWaitTime() {
        return queueInfo.getWaitTime();
    }

    @Override
    public String getQueue() {
        return queueInfo.getQueue();
    }

    @Override
    public long getExpireTime() {
        return queueInfo.getExpireTime();
    }

    @Override
    public int getRanking() {
        return queueInfo.getRanking();
    }

    /**
     * One map is reused across calls: its six fields are overwritten each time, so every call
     * returns the same object holding the latest values.
     */
    public Map<String, ? extends Object> buildParams() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put("app_id", user.getAppId());
        // Device id "123" is sent as the number 123; Long.parseLong throws NumberFormatException
        // for text that is not a decimal long.
        extraParams.put("device_id", Long.parseLong(user.getDeviceId()));
        extraParams.put("user_id", user.getUserId());
        extraParams.put("game_id", gameInfo.getGameId());
        extraParams.put("sub_channel", gameInfo.getSubChannel());
        extraParams.put("tag", gameInfo.getTag());
        return extraParams;
    }

    public WsTarget getWsTarget() {
        return wsTarget;
    }

    @Override
    public QueueState getState() {
        return state;
    }

    public String getQueueKey() {
        // Same format as the manager's lookups, so queue "q1" with tag "t" gives "q1_t", and a
        // null tag prints as "null".
        return formatQueueKey(queueInfo.getQueue(), gameInfo.getTag());
    }

    public QueueInfo getQueueInfo() {
        return queueInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public void setPayload(String payload) {
        pendingPayload = payload;
    }

    public void setState(QueueState queueState) {
        state = queueState;
    }

    /**
     * If message is null, org.json's put drops that key and only code appears; a JSONException is
     * printed and the partial object is still returned.
     */
    static String errorJson(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Because of the underscore join, queue "a_b" with tag "c" and queue "a" with tag "b_c" both
     * give "a_b_c".
     */
    public static String formatQueueKey(String queue, String tag) {
        return String.format("%s_%s", queue, tag);
    }
}
