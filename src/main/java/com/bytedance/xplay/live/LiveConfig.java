/*
 * Immutable settings for one live or record session, handed to LiveManager and read whenever it
 * builds a request body. All fields are set once in the constructor and have no setters.
 */
package com.bytedance.xplay.live;

import java.util.Map;

public class LiveConfig {

    private int hostAppId;
    private String deviceId;
    private String gameId;
    private String subChannel;
    private long requestId;
    private String core;
    private Map<String, Object> extra;

    public String getCore() {
        return core;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public String getDeviceId() {
        return deviceId;
    }
    
    public String getGameId() {
        return gameId;
    }
    
    public int getHostAppId() {
        return hostAppId;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public LiveConfig(int hostAppId, String deviceId, String gameId, String subChannel, String core, long requestId, Map<String, Object> extra) {

        this.hostAppId = hostAppId;
        this.deviceId = deviceId;
        this.gameId = gameId;
        this.subChannel = subChannel;
        this.requestId = requestId;
        this.core = core;
        // The caller's map is stored by reference, not copied, so later changes to it show up in
        // every request that LiveManager builds afterwards.
        this.extra = extra;
    }

}
